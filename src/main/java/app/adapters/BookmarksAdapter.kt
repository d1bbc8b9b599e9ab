/*
 * Shows a list of bookmarks, each row a title that opens the bookmark's URL through UrlNavigator.
 */
package app.adapters

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.navigation.UrlNavigator
import app.widget.WidgetListEntryHolder
import com.quaranix.messenger.android.io.persistence.data.Bookmark
import xf.SharedPrefsStorage

/**
 * The bookmarks of a bookmarking widget; a tap opens the bookmark's URL.
 */
class BookmarksAdapter(
    private val urlNavigator: UrlNavigator,
    @Suppress("UNUSED_PARAMETER") sharedPrefsStorage: SharedPrefsStorage,
) : RecyclerView.Adapter<WidgetListEntryHolder>() {

    /**
     * Filled by the caller; the adapter sends no change notice itself, so changes show only after
     * the caller notifies it.
     */
    val items = ArrayList<Bookmark>()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WidgetListEntryHolder.create(parent)

    override fun onBindViewHolder(holder: WidgetListEntryHolder, position: Int) {
        val bookmark = items[position]
        // A bookmark without a title shows its URL instead.
        holder.title.text = bookmark.title ?: bookmark.url
        holder.itemView.setOnClickListener { urlNavigator.openUrl(bookmark.url) }
    }
}
