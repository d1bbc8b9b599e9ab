package app.util

import app.lambdas.ResponseMapper
import kotlinx.coroutines.delay
import java.io.IOException

/**
 * Runs [block], and runs it again (up to [times] runs in all, [delayMillis] apart) while it fails
 * with an I/O error that is retryable (ResponseMapper 26). Any other error, or the last one,
 * is thrown.
 */
suspend fun <T> withRetry(times: Int = 3, delayMillis: Long = 500, block: suspend () -> T): T {
    repeat(times - 1) {
        try {
            return block()
        } catch (e: IOException) {
            if (ResponseMapper(26).invoke(e) != true) throw e
        }
        delay(delayMillis)
    }
    return block()
}
