// Stand-in for the backend server's news endpoints (which can't be had), part of BackendServer.
package backend

import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.NewsResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.WeakHashMap

private val standIns = WeakHashMap<BackendServer, NewsStandIn>()

/** The server's news apps and items. */
val BackendServer.news: NewsStandIn get() = synchronized(standIns) { standIns.getOrPut(this) { NewsStandIn() } }

/**
 * The news apps (their slug is the app's id) and their items, in memory; GET api/news/apps answers
 * the apps, GET api/news the items.
 */
class NewsStandIn {
    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    private val appsAdapter = moshi.adapter<List<AppResponse>>(Types.newParameterizedType(List::class.java, AppResponse::class.java))
    private val itemsAdapter = moshi.adapter<ContentResponse<NewsResponse>>(
        Types.newParameterizedType(ContentResponse::class.java, NewsResponse::class.java))

    private val apps = ArrayList<AppResponse>()
    private val items = ArrayList<NewsResponse>()

    /** Adds an app of the kind [key] ("news", "timeline" ...) and answers its id. */
    fun addApp(key: String, slug: String): String = synchronized(this) {
        apps.add(AppResponse(key, "page", "company", slug))
        slug
    }

    fun addItem(appId: String, title: String, personalFeedItem: Boolean = false, published: Boolean = true): String =
        synchronized(this) {
            require(apps.any { it.slug == appId }) { "unknown app $appId" }
            val id = "news-${items.size + 1}"
            items.add(NewsResponse(id, appId, title, personalFeedItem, published))
            id
        }

    /** The JSON for [method] on api/news/[path], or null where nothing is found. */
    fun route(method: String, path: List<String>): String? = synchronized(this) {
        when {
            method == "GET" && path == listOf("apps") -> appsAdapter.toJson(apps)
            method == "GET" && path.isEmpty() -> itemsAdapter.toJson(ContentResponse(items.toList()))
            else -> null
        }
    }
}
