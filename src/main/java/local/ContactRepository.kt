package local

/** Given to the comments screen for contacts (it calls nothing on it). */
class ContactRepository
