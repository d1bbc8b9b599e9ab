package app.paging

import com.quaranix.messenger.android.io.model.receive.ContentResponse
import retrofit2.Response

/**
 * How a server page relates to the next one.
 */
object ResponsePaging {
    /** A page without content is the last one. */
    fun isLastPage(response: Response<*>): Boolean = (response.body() as? ContentResponse<*>)?.content.isNullOrEmpty()
}
