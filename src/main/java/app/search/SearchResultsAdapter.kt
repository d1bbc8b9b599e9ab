/*
 * Shows a mixed list of Community and Page results in item_search_result rows. onBindViewHolder
 * picks the kind label and the listener callback by the item's type, and Holder.bind writes the
 * name, the label and the tap action together.
 */
package app.search

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import xe.SearchItemListener

/**
 * The communities and pages found, each with its kind; a tap tells [listener].
 */
class SearchResultsAdapter(private val listener: SearchItemListener) : RecyclerView.Adapter<SearchResultsAdapter.Holder>() {

    var items: List<Any> = emptyList()

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_search_result, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        // Only Community and Page are bound; an item of any other type leaves the row as it was.
        when (val item = items[position]) {
            is Community -> holder.bind(item.displayName, R.string.search_result_community) { listener.onCommunitySelected(item) }
            is Page -> holder.bind(item.displayName, R.string.search_result_page) { listener.onPageSelected(item) }
        }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.searchResultName)
        private val kind: TextView = view.findViewById(R.id.searchResultKind)

        /**
         * kindText is a string resource id, set through setText(Int).
         */
        fun bind(text: String, kindText: Int, onClick: () -> Unit) {
            name.text = text
            kind.setText(kindText)
            // This replaces the previous listener, so a recycled row calls the current item's
            // callback.
            itemView.setOnClickListener { onClick() }
        }
    }
}
