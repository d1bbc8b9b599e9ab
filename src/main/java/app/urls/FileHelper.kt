package app.urls

/** Reads picked files for upload (the create screen picks none yet). */
class FileHelper
