/*
 * Shows the selected filters as TextView chips from items; a tap hands that chip's filter to the
 * SearchFilterListener, and the adapter removes nothing itself. It also has a visibleIf helper
 * that shows or hides a view by running a condition.
 */
package app.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import cd.SearchFilterListener
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.SearchFilter

/**
 * The chips of the selected filters; a tap on one removes it.
 */
class SearchFilterAdapter(private val filterItemListener: SearchFilterListener) :
    RecyclerView.Adapter<SearchFilterAdapter.Holder>() {

    /**
     * Setting this list does not notify the adapter, so a redraw has to be asked for separately.
     */
    var items: List<SearchFilter> = emptyList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_filter, parent, false) as TextView)

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val filter = items[position]
        holder.chip.text = filter.name
        // The listener is set again on each bind, so a recycled chip reports the filter it now
        // shows.
        holder.chip.setOnClickListener { filterItemListener.onFilterRemoved(filter) }
    }

    class Holder(val chip: TextView) : RecyclerView.ViewHolder(chip)
}

/**
 * The condition runs once, when this is called.
 */
fun View.visibleIf(condition: () -> Boolean) {
    visibility = if (condition()) View.VISIBLE else View.GONE
}
