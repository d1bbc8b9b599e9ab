/*
 * Binds a latest-blog-articles widget. Each bind builds a new article adapter from the widget's
 * settings, attaches it to the list with a vertical linear layout, and fills it only when the
 * widget's content is article content. The title comes from the settings or falls back to a
 * localized default, and it is shown only while there is at least one article.
 */
package app.widget.holder

import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LatestBlogArticleWidgetBinding
import app.blog.BlogArticlesAdapter
import app.image.glide.ImageLoader
import pc.Navigator
import app.ui.toVisibility
import app.widget.BaseWidgetViewHolder
import app.widget.WidgetAppType
import app.widget.model.ArticleWidgetContent
import app.widget.model.Widget
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.LatestBlogArticleWidgetSettings

internal class BlogArticleWidgetHolder(
    binding: LatestBlogArticleWidgetBinding,
    private val navigator: Navigator,
    private val imageLoader: ImageLoader,
    private val widgetAppType: WidgetAppType,
    private val lifecycleOwner: LifecycleOwner,
) : BaseWidgetViewHolder(binding) {

    override fun bind(widget: Widget, position: Int) {
        // The cast assumes the widget given to this holder carries blog-article settings; any
        // other settings type throws ClassCastException.
        val settings = widget.settings as LatestBlogArticleWidgetSettings
        // A new adapter is created on every bind, so a recycled holder never shows items from the
        // widget it was bound to before.
        val articlesAdapter = BlogArticlesAdapter(
            imageLoader = imageLoader,
            navigator = navigator,
            showImages = settings.showTeaserImage,
            showDates = settings.showTeaserText,
            widgetAppType = widgetAppType,
            lifecycleOwner = lifecycleOwner,
        )
        val b = binding as LatestBlogArticleWidgetBinding
        b.articleList.layoutManager = LinearLayoutManager(b.root.context)
        b.articleList.adapter = articlesAdapter

        val content = widget.content
        // Content of any other type leaves the new adapter empty and keeps the title text and
        // visibility from the previous bind.
        if (content is ArticleWidgetContent) {
            articlesAdapter.setItems(content.articles)
            val title = settings.title
                ?: b.title.context.getString(R.string.homepage_blog_widget_default_title)
            b.title.text = title
            // Example: zero articles hide the title, and one or more articles show it.
            b.title.visibility =
                (content.articles.isNotEmpty()).toVisibility()
        }
    }
}
