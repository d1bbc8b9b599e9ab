/*
 * Streams paged server responses into an unbuffered channel inside an abstract coroutine scope
 * whose subclasses supply the actual requests. startCollecting installs the caller's job, launches
 * a coroutine that requests the first page, and hands it to collectPages. collectPages sends each
 * response to the channel, then builds the next request from fetchItems, using the previous
 * response's paging mode and an anchor ID taken from its items. Collection stops at the last page
 * or when shouldContinue returns false, and then the channel closes. Any failure other than
 * cancellation closes the channel with that error.
 */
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
import retrofit2.Response

abstract class PagedChannelScope(val dispatcher: CoroutineContext) : CoroutineScope {
    /**
     * The getter runs on every access, so launches made after job is replaced use the new job.
     */
    final override val coroutineContext: CoroutineContext
        get() = dispatcher + job
    /**
     * Starts as a SupervisorJob until startCollecting replaces it with the caller's job.
     */
    var job: Job = SupervisorJob()

    /**
     * collectPages always passes null for newerThanId.
     */
    abstract fun fetchItems(
        mode: PagingMode,
        anchorId: Long?,
        newerThanId: Long?
    ): Deferred<Response<*>>
    abstract fun toItems(response: Response<*>): List<*>
    abstract fun isLoading(): Boolean
    abstract fun hasMorePages(): Boolean
    abstract fun fetchFirstPage(): Deferred<Response<*>>
    abstract fun fetchNextPage(): Deferred<Response<*>>
    /**
     * collectPages calls this after each page that is not the last, always with a non-null mode.
     */
    open fun shouldContinue(mode: PagingMode?): Boolean {
        return true
    }

    /** Resolves the anchor ID of a page for its paging mode. */
    private fun resolveAnchorId(response: Response<*>): Long {
        // The !! throws if body() is null, and a content item that is not a PageContentItem throws
        // ClassCastException.
        val ids = (response.body()!! as ContentResponse<*>).content.map { (it as PageContentItem).updatedId }
        // Ordinal 0 anchors on the largest ID and 1 on the smallest, so IDs [5, 9, 7] give 9 or 5.
        // Ordinal 2, or a page with no items, gives Long.MIN_VALUE.
        return when (ResponsePaging.pagingMode(response).ordinal) {
            0 -> ids.maxOrNull() ?: Long.MIN_VALUE
            1 -> ids.minOrNull() ?: Long.MIN_VALUE
            2 -> Long.MIN_VALUE
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Sends every fetched page before checking whether it is the last, so the receiver also gets
     * the final page.
     */
    private suspend fun collectPages(fetch: suspend () -> Response<*>, channel: SendChannel<Response<*>>) {
        var nextFetch = fetch
        var lastResponse: Response<*>? = null
        do {
            try {
                val response = withRetry {
                    // The channel has no buffer, so send suspends until the receiver takes the
                    // response and paging runs at the consumer's pace.
                    nextFetch().also { channel.send(it) }
                }
                lastResponse = response
                if (ResponsePaging.isLastPage(response)) {
                    break
                }
                // The lambda reads lastResponse only when it runs, so it always anchors on the
                // most recently received page.
                nextFetch = {
                    val previous = lastResponse!!
                    fetchItems(ResponsePaging.pagingMode(previous), resolveAnchorId(previous), null).await()
                }
            } catch (e: CancellationException) {
                // Rethrowing lets cancellation end the coroutine without closing the channel as
                // failed.
                throw e
            } catch (e: Throwable) {
                // The receiver sees this exception when it reads from the channel, and paging
                // stops.
                channel.close(e)
                return
            }
        } while (shouldContinue(lastResponse?.let { ResponsePaging.pagingMode(it) }))
        // Reached only after the last page or when shouldContinue returns false.
        channel.close()
    }

    /**
     * The channel is returned at once, while pages arrive later from the launched coroutine.
     */
    fun startCollecting(job: Job): ReceiveChannel<Response<*>> {
        this.job = job
        val channel = Channel<Response<*>>()
        var request: Deferred<Response<*>>? = null
        // Runs under the dispatcher plus the job assigned just above, so cancelling that job stops
        // paging.
        launch(coroutineContext) {
            request = fetchFirstPage()
            collectPages({ request!!.await() }, channel)
        }
        return channel
    }
}
