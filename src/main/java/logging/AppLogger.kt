/*
 * Wraps Timber: debug messages formatted as "message: value", and errors with or without a
 * message, through one shared instance.
 */
package logging

import timber.log.Timber

/**
 * The app's log.
 */
class AppLogger {
    fun logMessage(message: String, value: Any?) = Timber.d("%s: %s", message, value)

    fun logThrowable(error: Throwable) = Timber.e(error)

    fun logThrowableWithMessage(error: Throwable, message: String?) = Timber.e(error, message)

    companion object {
        @JvmField
        val instance = AppLogger()
    }
}
