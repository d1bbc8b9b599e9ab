/*
 * Runs a search screen with a text field, a horizontal row of selected filters and a results list
 * drawn through `ViewHelper`. Typing stores a lowercased term in the view model. Each
 * `searchQuery` update asks `ViewHelper` for results with the ids of the selected filters. A
 * change to the filters clears the text field and redraws the filter row. Tapping a result
 * navigates, and removing a filter updates both filter lists and re-sends the term.
 */
package app.search

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager

import cd.SearchFilterListener

import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.search.SearchViewModel
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.SearchFilter

import java.util.Locale

import app.binding.FragmentSearchBinding

import app.image.glide.ViewHelper

import app.decoration.ItemSpacing

import qc.BaseFragment

import app.urls.dpToPx

import ui.viewBinding

import xe.SearchItemListener

class SearchFragment :
    BaseFragment<FragmentSearchBinding>(R.layout.fragment_search, 27),
    SearchItemListener,
    SearchFilterListener,
    ClickListener {

    /**
     * This listener is set only when the host context implements `SearchResultListener`, otherwise
     * it stays null.
     */
    private var listener: SearchResultListener? = null
    private val viewModel by viewModels<SearchViewModel>()
    private var viewHelper: ViewHelper? = null

    /**
     * These are lazy so they are built on first use in `onViewCreated`, when the context is
     * available.
     */
    private val layoutManager by lazy { LinearLayoutManager(context) }
    private val communityAdapter by lazy { SearchResultsAdapter(this) }
    private val filterAdapter by lazy { SearchFilterAdapter(filterItemListener = this) }

    private val binding: FragmentSearchBinding by viewBinding(FragmentSearchBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        // `ViewHelper` is rebuilt for each new view and tied to the view's lifecycle owner.
        viewHelper = ViewHelper(viewLifecycleOwner, viewModel, communityAdapter, binding.toolbar)

        binding.toolbar.setNavigationOnClickListener {
            onBackClicked()
        }

        viewModel.searchQuery.observe(viewLifecycleOwner) { searchTerm ->
            requireActivity().runOnUiThread {
                viewHelper?.getSearchResults(
                    searchTerm = searchTerm,
                    selectedFilters = viewModel.selectedFilters.value?.map { it.id.toString() }
                )
            }
        }

        viewModel.selectedFilters.observe(viewLifecycleOwner) { filters ->
            binding.searchEditText.setText("")
            binding.filtersRecyclerView.visibleIf({ filters.isNotEmpty() })
            filterAdapter.items = filters
            // The whole list is redrawn because `items` is replaced outright.
            filterAdapter.notifyDataSetChanged()
        }

        with(binding.resultsRecyclerView) {
            // The qualified name is needed because inside `with` a plain `layoutManager` would
            // refer to the RecyclerView's own property.
            layoutManager = this@SearchFragment.layoutManager
            adapter = communityAdapter
        }

        with(binding.filtersRecyclerView) {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = filterAdapter
            addItemDecoration(
                ItemSpacing(0, true, dpToPx(4))
            )
        }

        binding.clearButton.setOnClickListener {
            binding.searchEditText.setText("")
        }

        binding.searchEditText.apply {
            requestFocus()
            addTextChangedListener {
                // English locale keeps lowercasing the same on every device, so `"Café"` becomes
                // `"café"` even under a Turkish locale.
                viewModel.searchTerm.value = it.toString().lowercase(Locale.ENGLISH)
            }
        }

        binding.cancelButton.setOnClickListener {
            onBackClicked()
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        if (context is SearchResultListener) {
            listener = context
        }
    }

    override fun onCommunitySelected(item: Community) {
        // If `openCommunity` throws `CantAccessCommunitiesException`, an error is shown instead of
        // navigating.
        try {
            navigator.openCommunity(item.id)
        } catch (cantAccessCommunitiesException: CantAccessCommunitiesException) {
            showError()
        }
    }

    override fun onPageSelected(pageItem: Page) {
        navigator.openPage(pageItem.id)
    }

    override fun onFilterRemoved(searchFilter: SearchFilter) {
        // The list is changed in place and then assigned back, so `selectedFilters` observers
        // still receive an update.
        viewModel.selectedFilters.value = viewModel.selectedFilters.value?.apply {
            remove(searchFilter)
        }
        // Matching by id clears `isSelected` on the same filter in the full `filters` list.
        viewModel.filters.value?.find {
            it.id == searchFilter.id
        }?.isSelected = false
        // Re-sending the current text causes a new search using the reduced filter set.
        viewModel.searchTerm.value = binding.searchEditText.text.toString()
    }
}
