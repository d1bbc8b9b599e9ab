package model

import java.io.Serializable

/** Where a tapped article leads: the item [id], and the article [articleId] in page [pageId] when known. */
data class ArticleLocation(val id: String, val pageId: String?, val articleId: String?) : Serializable
