package app.functions

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PageKeyedDataSource
import androidx.paging.PagedList
import com.quaranix.messenger.android.io.network.TimelineApi
import data.TimelineItem
import zf.TimelinePost
import retrofit2.HttpException
import timber.log.Timber

/**
 * The timeline feed from the backend: pages are fetched as the list reaches them.
 */
class TimelineRepository(private val api: TimelineApi) {

    suspend fun permissions() = api.permissions()

    private val positions = HashMap<String, Int>()

    /** Keeps where item [postId]'s details screen was scrolled to, for as long as the app runs. */
    fun savePosition(position: Int, postId: String) = synchronized(positions) { positions[postId] = position }

    fun position(postId: String): Int = synchronized(positions) { positions[postId] ?: 0 }

    private val finished = HashSet<String>()

    /** Notes that item [postId] was read to its end, for as long as the app runs. */
    fun markFinished(postId: String) = synchronized(finished) { finished.add(postId) }

    /** Throws unless the user may see the [type] that [slug] names. */
    suspend fun getTimelineItem(slug: String, type: com.quaranix.messenger.android.io.model.receive.TimelineItemType) =
        api.target(type.value, slug)

    fun pagedItems(pageSize: Int): LiveData<PagedList<TimelineItem>> {
        val factory = object : androidx.paging.DataSource.Factory<Int, TimelineItem>() {
            override fun create() = FeedDataSource(api)
        }
        val config = PagedList.Config.Builder().setPageSize(pageSize).setInitialLoadSizeHint(pageSize)
            .setEnablePlaceholders(false).build()
        return LivePagedListBuilder(factory, config).build()
    }

    /** Page n of the feed is keyed n; an empty or failed page ends the list. */
    private class FeedDataSource(private val api: TimelineApi) : PageKeyedDataSource<Int, TimelineItem>() {

        private fun page(page: Int, size: Int): List<TimelineItem> = try {
            val response = api.items(page, size).execute()
            if (!response.isSuccessful) throw HttpException(response)
            response.body()!!.content.map { TimelineItem(TimelinePost.from(it)) }
        } catch (e: Exception) {
            Timber.e(e, "Timeline page %d could not be fetched", page)
            emptyList()
        }

        override fun loadInitial(params: LoadInitialParams<Int>, callback: LoadInitialCallback<Int, TimelineItem>) {
            val items = page(0, params.requestedLoadSize)
            callback.onResult(items, null, if (items.size < params.requestedLoadSize) null else 1)
        }

        override fun loadAfter(params: LoadParams<Int>, callback: LoadCallback<Int, TimelineItem>) {
            val items = page(params.key, params.requestedLoadSize)
            callback.onResult(items, if (items.size < params.requestedLoadSize) null else params.key + 1)
        }

        override fun loadBefore(params: LoadParams<Int>, callback: LoadCallback<Int, TimelineItem>) =
            callback.onResult(emptyList(), null)
    }
}
