/*
 * Gives Futures that are already completed with a value, so get never blocks.
 */
package concurrent

import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

object ResultFutures {
    @JvmStatic
    fun <T> completed(value: T): Future<T> = CompletableFuture.completedFuture(value)
}
