package wiki

/** Given to the comments screen for wiki articles (it calls nothing on it). */
class WikiAppRepository
