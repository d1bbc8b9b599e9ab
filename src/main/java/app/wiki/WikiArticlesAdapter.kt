/*
 * Lists wiki articles in a RecyclerView: each position of the public items list is bound to one
 * inflated LatestWikiArticlesBinding row, and a tap hands that article's wiki path to the
 * navigator.
 */
package app.wiki

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.LatestWikiArticlesBinding
import app.widget.WidgetListEntryHolder
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import fg.TranslationsRepository
import pc.Navigator

/**
 * The latest wiki articles, with their dates; a tap opens the article.
 */
class WikiArticlesAdapter(
    private val navigator: Navigator,
    @Suppress("UNUSED_PARAMETER") translationsRepository: TranslationsRepository,
) : RecyclerView.Adapter<WikiArticlesAdapter.Holder>() {

    class Holder(val binding: LatestWikiArticlesBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Filled by the adapter's owner; nothing here notifies the RecyclerView of changes, so whoever
     * changes this list must do that itself.
     */
    val items = ArrayList<WikiArticle>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LatestWikiArticlesBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val article = items[position]
        holder.binding.titleText.text = article.title ?: article.displayName
        // The last modification date is shown when there is one, otherwise the creation date.
        holder.binding.dateText.text = WidgetListEntryHolder.date(article.modified ?: article.created)
        holder.binding.authorText.visibility = View.GONE
        // The listener is set again on every bind, so a recycled row always opens the article it
        // currently shows.
        holder.binding.rootLayout.setOnClickListener { navigator.openPath("/web/wiki/${article.appId}/articles/${article.id}") }
    }
}
