/*
 * Collects the search flow for term, limited to resultLimit rows; collectLatest cancels handling
 * of an older result once a newer one arrives.
 */
package app.shareitem

import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel
import kotlinx.coroutines.flow.collectLatest

suspend fun ShareItemViewModel.SearchTermCollector(
    term: String,
    resultLimit: Int,
    isLocalSearch: Boolean,
) {
    searchUsecase.searchFlow(searchTerm = term, rows = resultLimit)
        .collectLatest(SearchResultCollector(isLocalSearch, this))
}
