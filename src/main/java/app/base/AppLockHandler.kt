package app.base

/**
 * Tells the app lock about the screens of other apps that the app opened, so that coming back from
 * them isn't taken for a return from the background.
 */
class AppLockHandler {
    var returnedFromExternalActivity = false
        private set

    fun onExternalActivityResult() {
        returnedFromExternalActivity = true
    }
}
