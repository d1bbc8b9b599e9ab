// Stand-in for the backend server's article endpoints (which can't be had), part of BackendServer.
package backend

import com.quaranix.messenger.android.io.model.receive.ArticleResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.WeakHashMap
import model.ArticleItem

private val standIns = WeakHashMap<BackendServer, ArticlesStandIn>()

/** The server's articles. */
val BackendServer.articles: ArticlesStandIn get() = synchronized(standIns) { standIns.getOrPut(this) { ArticlesStandIn() } }

/**
 * Articles in memory, each in a page or in none. GET api/articles answers the list, GET
 * api/articles/{id} one article's title and text.
 */
class ArticlesStandIn {
    private class Article(val id: String, val pageId: String?, val articleId: String?, val title: String, val text: String)

    private val moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    private val listAdapter = moshi.adapter<List<ArticleItem>>(Types.newParameterizedType(List::class.java, ArticleItem::class.java))
    private val articleAdapter = moshi.adapter(ArticleResponse::class.java)

    private val articles = ArrayList<Article>()

    /** Adds an article, in page [pageId] as its article [articleId] when given, and answers its id. */
    fun add(title: String, text: String, pageId: String? = null, articleId: String? = null): String = synchronized(this) {
        "article-${articles.size + 1}".also { articles.add(Article(it, pageId, articleId, title, text)) }
    }

    /** The JSON for [method] on api/articles/[path], or null where nothing is found. */
    fun route(method: String, path: List<String>): String? = synchronized(this) {
        when {
            method != "GET" -> null
            path.isEmpty() -> listAdapter.toJson(articles.map {
                ArticleItem(it.id, it.title, ArticleItem.Content(
                    if (it.pageId == null && it.articleId == null) null else ArticleItem.Params(it.pageId, it.articleId)))
            })
            path.size == 1 -> articles.firstOrNull { it.id == path[0] }?.let { articleAdapter.toJson(ArticleResponse(it.id, it.title, it.text)) }
            else -> null
        }
    }
}
