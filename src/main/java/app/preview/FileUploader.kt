package app.preview

/** Uploads the files of items being composed (the create screen uploads none yet). */
class FileUploader
