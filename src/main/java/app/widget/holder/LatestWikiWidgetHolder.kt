/*
 * Binds a latest-wiki-articles widget. The localized empty text and the title go onto the binding,
 * which is flushed, and then a new articles adapter with a vertical layout and an empty view is
 * attached. For wiki content the adapter is refilled in one locked step.
 */
package app.widget.holder

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.LatestWikiWidgetBinding
import pc.Navigator
import fg.TranslationsRepository
import app.widget.BaseWidgetViewHolder
import app.widget.model.Widget
import app.widget.model.WikiWidgetContent
import app.wiki.WikiArticlesAdapter
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.LatestWikiArticlesWidgetSettings

internal class LatestWikiWidgetHolder(
    binding: LatestWikiWidgetBinding,
    private val navigator: Navigator,
    private val translationsRepository: TranslationsRepository,
) : BaseWidgetViewHolder(binding) {
    override fun bind(widget: Widget, position: Int) {
        val latestWikiArticlesAdapter = WikiArticlesAdapter(navigator, translationsRepository)
        val widgetSettings = (widget.settings as LatestWikiArticlesWidgetSettings)

        val b = binding as LatestWikiWidgetBinding
        b.emptyText = translationsRepository.getString(R.string.widget_latest_wiki_articles_empty)
        // A null or empty configured title falls back to the translated default, and a title made
        // only of whitespace is kept as it is.
        b.title = if (!widgetSettings.title.isNullOrEmpty()) {
            MutableLiveData<String>(widgetSettings.title)
        } else {
            translationsRepository.getString(R.string.widget_latest_wiki_articles_default_title)
        }
        // Pushes the pending binding values to the views now, before the list is set up.
        b.executePendingBindings()

        b.articleList.layoutManager = LinearLayoutManager(b.root.context)
        b.articleList.adapter = latestWikiArticlesAdapter
        b.articleList.setEmptyView(b.emptyView)

        val content = widget.content
        // Content of any other type leaves the new adapter with no items.
        if (content is WikiWidgetContent) {
            val wikiList = content.articles
            // Clear, add and notify run under the adapter's monitor, and an article that appears
            // twice in the list is added twice.
            synchronized(latestWikiArticlesAdapter) {
                latestWikiArticlesAdapter.items.clear()
                latestWikiArticlesAdapter.items.addAll(wikiList)
                latestWikiArticlesAdapter.notifyDataSetChanged()
            }
        }
    }
}
