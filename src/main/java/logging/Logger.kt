/*
 * Logs an error-level message through Timber, with no throwable attached.
 */
package logging

import timber.log.Timber

object Logger {
    fun error(message: String) = Timber.e(message)
}
