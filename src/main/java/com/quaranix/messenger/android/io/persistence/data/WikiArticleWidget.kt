/*
 * Serializable data holder for a wiki article widget with a generated Moshi adapter; its optional
 * text and time fields default to null.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@Keep
@JsonClass(generateAdapter = true)
data class WikiArticleWidget(
    val articleId: String,
    val widgetId: String,
    val title: String? = null,
    val senderName: String? = null,
    val created: Long? = null,
    val modified: Long? = null,
    val updated: Long? = null,
    val articleTarget: ArticleTarget?,
    val senderTarget: ArticleTarget?
) : Serializable {
  companion object {
    const val TABLE_NAME = "wiki_article_widget"
  }
}
