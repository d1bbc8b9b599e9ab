package vf

import app.paging.ResponsePaging
import app.preview.PagedChannelScope
import app.preview.PageContentItem
import app.preview.PagingMode
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.network.ChannelsApi
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import retrofit2.Response
import kotlin.coroutines.CoroutineContext

/**
 * The user's channels, page by page: the first page holds the lowest updatedIds, each next one
 * those above the previous page's highest (PagingMode.NEWER), until a page comes back empty.
 */
class ChannelsPagedScope(private val api: ChannelsApi, dispatcher: CoroutineContext) : PagedChannelScope(dispatcher) {

    private var lastPage: Response<*>? = null

    override fun fetchItems(mode: PagingMode, anchorId: Long?, newerThanId: Long?): Deferred<Response<*>> =
        async { api.channels(mode.name, anchorId, newerThanId).also { lastPage = it } }

    override fun toItems(response: Response<*>): List<*> = (response.body() as? ContentResponse<*>)?.content.orEmpty()

    override fun isLoading(): Boolean = job.children.any { it.isActive }

    override fun hasMorePages(): Boolean = lastPage?.let { !ResponsePaging.isLastPage(it) } ?: true

    override fun fetchFirstPage(): Deferred<Response<*>> = fetchItems(PagingMode.NEWER, null, null)

    override fun fetchNextPage(): Deferred<Response<*>> =
        fetchItems(PagingMode.NEWER, toItems(checkNotNull(lastPage)).maxOfOrNull { (it as PageContentItem).updatedId }, null)
}
