/*
 * Binds a bookmark-list widget: it sets the empty-state text and the title from the widget's
 * settings, then gives a fresh BookmarksAdapter the settings' bookmarks, shown as a vertical list.
 */
package app.widget.holder

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.binding.BookmarkingWidgetBinding
import fg.TranslationsRepository
import app.widget.BaseWidgetViewHolder
import app.widget.model.Widget
import app.navigation.UrlNavigator
import xf.SharedPrefsStorage
import app.adapters.BookmarksAdapter

class BookmarkingWidgetViewHolder(
    binding: BookmarkingWidgetBinding,
    private val urlNavigator: UrlNavigator,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val translationRepository: TranslationsRepository,
) : BaseWidgetViewHolder(binding) {
    override fun bind(
        widget: Widget,
        position: Int,
    ) {
        // The cast throws ClassCastException if the widget carries other settings, so this holder
        // only accepts bookmarking widgets.
        val widgetSettings = widget.settings as WidgetSettings.BookmarkingWidgetSettings
        (binding as BookmarkingWidgetBinding).emptyText = translationRepository.getString(R.string.widget_bookmark_empty)
        binding.liveTitle =
            if (widgetSettings.title?.trim()?.takeIf { it.isNotEmpty() } != null) {
                MutableLiveData(widgetSettings.title)
            } else {
                translationRepository.getString(R.string.widget_bookmark_default_title)
            }
        // A new adapter on every bind means no bookmarks from a previously bound widget are
        // carried over.
        val adapter = BookmarksAdapter(urlNavigator, sharedPrefsStorage)
        binding.recyclerView.let {
            it.layoutManager = LinearLayoutManager(binding.root.context)
            it.adapter = adapter
            it.setEmptyView(binding.emptyView)
        }
        // Replace the adapter's items with the bookmarks from the settings.
        synchronized(adapter) {
            adapter.items.clear()
            // Null bookmarks leave the list empty.
            widgetSettings.bookmarks?.let { adapter.items.addAll(it) }
            adapter.notifyDataSetChanged()
        }
    }
}
