/*
 * Shows blog articles in WidgetListEntryHolder rows. setItems replaces the whole list, and each
 * bind fills the title, an optional date detail and an optional teaser image, then makes a tap
 * navigate to the article.
 */
package app.blog

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.image.glide.ImageLoader
import app.widget.WidgetAppType
import app.widget.WidgetListEntryHolder
import app.widget.model.BlogArticle
import pc.Navigator

/**
 * Blog articles, with their teaser images and dates when [showImages] and [showDates] say so;
 * a tap opens the article.
 */
class BlogArticlesAdapter(
    private val imageLoader: ImageLoader,
    private val navigator: Navigator,
    private val showImages: Boolean,
    private val showDates: Boolean,
    @Suppress("UNUSED_PARAMETER") widgetAppType: WidgetAppType,
    @Suppress("UNUSED_PARAMETER") lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<WidgetListEntryHolder>() {

    private var items: List<BlogArticle> = emptyList()

    fun setItems(articles: List<BlogArticle>) {
        items = articles
        // There is no diff, so every visible row is rebound whenever the list is replaced.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WidgetListEntryHolder.create(parent)

    override fun onBindViewHolder(holder: WidgetListEntryHolder, position: Int) {
        val article = items[position]
        holder.title.text = article.title
        // With dates switched off, the detail gets null rather than a formatted date.
        holder.showDetail(if (showDates) WidgetListEntryHolder.date(article.published) else null)
        if (showImages) {
            holder.image.visibility = View.VISIBLE
            imageLoader.load(article.teaserImageUrl, article.id, null, holder.image, holder.image)
        } else {
            // Visibility is set on both branches, so the row's layout never decides whether the
            // image shows.
            holder.image.visibility = View.GONE
        }
        // The path is built from the article id; for example, id 42 opens /web/blog/articles/42.
        holder.itemView.setOnClickListener { navigator.openPath("/web/blog/articles/${article.id}") }
    }
}
