package app.paging

import app.preview.PagingMode
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import retrofit2.Response

/**
 * How a server page relates to the next one.
 */
object ResponsePaging {
    /** A page without content is the last one. */
    fun isLastPage(response: Response<*>): Boolean = (response.body() as? ContentResponse<*>)?.content.isNullOrEmpty()

    /** The mode the page was fetched in: its request's "mode" parameter, NONE without one. */
    fun pagingMode(response: Response<*>): PagingMode =
        response.raw().request().url().queryParameter("mode")?.let(PagingMode::valueOf) ?: PagingMode.NONE
}
