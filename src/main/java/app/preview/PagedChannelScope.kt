package app.preview

import app.paging.ResponsePaging
import app.util.withRetry
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * The context is rebuilt from job on every read, so launches after a job swap run under the new
 * job.
 */
abstract class PagedChannelScope(val dispatcher: CoroutineContext) : CoroutineScope {
    final override val coroutineContext: CoroutineContext
        get() = dispatcher + job
    var job: Job = SupervisorJob()

    abstract fun fetchItems(
        mode: PagingMode,
        anchorId: Long?,
        newerThanId: Long?
    ): Deferred<kx.u0_2>
    abstract fun toItems(response: kx.u0_2): List<*>
    abstract fun isLoading(): Boolean
    abstract fun hasMorePages(): Boolean
    abstract fun fetchFirstPage(): Deferred<kx.u0_2>
    abstract fun fetchNextPage(): Deferred<kx.u0_2>
    open fun shouldContinue(mode: PagingMode?): Boolean {
        return true
    }

    /** Resolves the anchor ID of a page for its paging mode. */
    private fun resolveAnchorId(response: kx.u0_2): Long {
        // The !! throws if b is null, and a content item that is not a PageContentItem throws
        // ClassCastException.
        val ids = (response.b!! as ContentResponse<*>).content.map { (it as PageContentItem).updatedId }
        // For ids [5, 9, 7], ordinal 0 anchors on 9 and ordinal 1 on 5. An empty page, or ordinal
        // 2, gives Long.MIN_VALUE.
        return when (ResponsePaging.pagingMode(response).ordinal) {
            0 -> ids.maxOrNull() ?: Long.MIN_VALUE
            1 -> ids.minOrNull() ?: Long.MIN_VALUE
            2 -> Long.MIN_VALUE
            else -> throw NoWhenBranchMatchedException()
        }
    }

    private suspend fun collectPages(fetch: suspend () -> kx.u0_2, channel: SendChannel<kx.u0_2>) {
        var nextFetch = fetch
        var lastResponse: kx.u0_2? = null
        do {
            try {
                val response = withRetry {
                    // Channel() is unbuffered, so this send suspends until the receiver takes the
                    // page.
                    nextFetch().also { channel.send(it) }
                }
                lastResponse = response
                if (ResponsePaging.isLastPage(response)) {
                    return
                }
                // Each later page is fetched relative to the page just received.
                nextFetch = {
                    val previous = lastResponse!!
                    fetchItems(ResponsePaging.pagingMode(previous), resolveAnchorId(previous), null).await()
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                channel.close(e)
            }
        } while (shouldContinue(lastResponse?.let { ResponsePaging.pagingMode(it) }))
    }

    fun startCollecting(job: Job): ReceiveChannel<kx.u0_2> {
        // The job is replaced before launch, so collecting runs under the caller's job.
        this.job = job
        val channel = Channel<kx.u0_2>()
        var request: Deferred<kx.u0_2>? = null
        launch(coroutineContext) {
            request = fetchFirstPage()
            collectPages({ request!!.await() }, channel)
        }
        return channel
    }
}
