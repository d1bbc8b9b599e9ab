package com.quaranix.messenger.android.feature.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.io.network.SearchApi
import com.quaranix.messenger.android.io.network.exceptions.CantAccessCommunitiesException
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The search screen's state: the term typed, the filters offered and those selected, and the
 * communities and pages found.
 */
class SearchViewModel(private val api: SearchApi) : ViewModel() {

    val searchTerm = MutableLiveData<String>()

    /** The term a search runs for: the one typed. */
    val searchQuery: LiveData<String> get() = searchTerm

    val filters = MutableLiveData<List<SearchFilter>>()
    val selectedFilters = MutableLiveData<MutableList<SearchFilter>>()
    val accessError: LiveData<CantAccessCommunitiesException> = MutableLiveData()
    val results = MutableLiveData<List<Any>>()

    private var search: Job? = null

    init {
        viewModelScope.launch {
            filters.value = try {
                api.filters()
            } catch (e: Exception) {
                Timber.e(e, "Search filters could not be fetched")
                emptyList()
            }
        }
    }

    fun selectFilter(filter: SearchFilter) {
        filter.isSelected = true
        selectedFilters.value = (selectedFilters.value ?: mutableListOf()).apply { add(filter) }
    }

    /**
     * Finds the communities and pages for [term] within [filterIds]; a blank term finds nothing.
     */
    fun search(term: String, filterIds: List<String>?) {
        search?.cancel()
        if (term.isBlank()) {
            results.value = emptyList()
            return
        }
        val filters = filterIds?.takeIf { it.isNotEmpty() }?.joinToString(",")
        search = viewModelScope.launch {
            try {
                results.value = api.communities(term, filters).content + api.pages(term, filters).content
            } catch (e: Exception) {
                Timber.e(e, "Search failed")
            }
        }
    }
}
