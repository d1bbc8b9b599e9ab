package dao

/** Given to the comments screen for file details (it calls nothing on it). */
class FileDetailsDao
