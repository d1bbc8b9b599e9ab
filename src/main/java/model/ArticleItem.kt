package model

/**
 * An article as the article list shows it: [content]'s params locate it in its page, when given.
 */
data class ArticleItem(val id: String, val title: String, val content: Content) {

    data class Content(val params: Params?)

    data class Params(val pageId: String?, val articleId: String?)
}
