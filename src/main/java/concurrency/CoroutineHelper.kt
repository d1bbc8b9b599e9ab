package concurrency

import java.util.concurrent.Callable
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.withContext

/**
 * Runs blocking work from coroutines.
 */
object CoroutineHelper {

    /** Calls [callable] in [context] and gives its result. */
    @JvmStatic
    suspend fun <T> runIn(context: CoroutineContext, callable: Callable<T>): T = withContext(context) { callable.call() }
}
