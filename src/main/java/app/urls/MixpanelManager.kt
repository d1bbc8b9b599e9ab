package app.urls

/** The app's analytics (screens call nothing on it yet). */
class MixpanelManager
