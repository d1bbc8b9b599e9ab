package recycler

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import androidx.recyclerview.widget.RecyclerView

/** An item that a list row shows. */
interface ListItem

/** A row of a list that shows [ListItem]s. */
abstract class ItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(item: ListItem?)
}

/**
 * Keeps [recyclerView] at its newest rows: when a page of [liveData] arrives with more rows than
 * before, the list scrolls to its last row.
 */
class PagedListObserver(fragment: Fragment, liveData: LiveData<PagedList<*>>, private val recyclerView: RecyclerView) {
    private var size = -1

    init {
        liveData.observe(fragment.viewLifecycleOwner) { list ->
            val grew = size >= 0 && list.size > size
            size = list.size
            if (grew) recyclerView.post { recyclerView.scrollToPosition(list.size - 1) }
        }
    }
}
