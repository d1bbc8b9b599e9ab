package swipe

/** What started a refresh. */
class RefreshTrigger
