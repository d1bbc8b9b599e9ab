package app.image.glide

import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.LifecycleOwner
import app.search.SearchResultsAdapter
import com.quaranix.messenger.android.feature.search.SearchViewModel

/**
 * Runs the search screen's searches and shows what they find in [adapter]; the filters not yet
 * selected are offered in the [toolbar]'s menu.
 */
class ViewHelper(
    owner: LifecycleOwner,
    private val viewModel: SearchViewModel,
    private val adapter: SearchResultsAdapter,
    private val toolbar: Toolbar,
) {
    init {
        viewModel.results.observe(owner) {
            adapter.items = it
            adapter.notifyDataSetChanged()
        }
        viewModel.filters.observe(owner) { offerFilters() }
    }

    fun getSearchResults(searchTerm: String, selectedFilters: List<String>?) {
        offerFilters()
        viewModel.search(searchTerm, selectedFilters)
    }

    private fun offerFilters() {
        toolbar.menu.clear()
        viewModel.filters.value.orEmpty().filterNot { it.isSelected }.forEach { filter ->
            toolbar.menu.add(0, filter.id.toInt(), 0, filter.name).setOnMenuItemClickListener {
                viewModel.selectFilter(filter)
                true
            }
        }
    }
}
