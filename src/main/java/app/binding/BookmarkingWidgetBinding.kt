/*
 * Holds the views of widget_bookmarking and two LiveData holders whose current text bindVariables
 * writes into the title and empty view.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.ui.recyclerview.EmptyRecyclerView

/** Binding for widget_bookmarking: a title over the bookmarks, or the empty text [emptyText]. */
class BookmarkingWidgetBinding(root: View) : PlainWidgetBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val recyclerView: EmptyRecyclerView = root.findViewById(R.id.recyclerView)
    val emptyView: TextView = root.findViewById(R.id.emptyView)

    var emptyText: LiveData<String>? = null
        set(value) {
            field = value
            invalidateAll()
        }
    var liveTitle: LiveData<String>? = null
        set(value) {
            field = value
            invalidateAll()
        }

    /**
     * Only the current value is read and nothing here observes the LiveData, so a later value
     * shows only when this runs again; a null holder or value leaves the text empty.
     */
    override fun bindVariables() {
        emptyView.text = emptyText?.value
        title.text = liveTitle?.value
    }

    companion object {
        /**
         * The parent only supplies layout params; the view is not attached, so the caller adds it.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            BookmarkingWidgetBinding(inflater.inflate(R.layout.widget_bookmarking, parent, false))
    }
}
