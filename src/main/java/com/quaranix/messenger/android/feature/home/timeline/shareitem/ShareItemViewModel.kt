/*
 * Holds the share screen's state across recreation: the shown recipients, each with a selection
 * flag that the list's checkboxes flip, the message text and the share state.
 */
package com.quaranix.messenger.android.feature.home.timeline.shareitem

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.shareitem.SearchTermCollector
import entries.ContactEntry
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * A colleague the share screen offers, and whether the user picked them.
 */
class SelectableItem(val item: Lazy<ContactEntry>, var isSelected: Boolean = false)

/**
 * Wraps one embed flag, read through embed().
 */
class ShareSettings(private val embed: Boolean) {
    fun embed() = embed
}

/**
 * The share screen's state: the recipients found and picked, the message, and how sharing goes.
 */
class ShareItemViewModel(
    val title: String?,
    val sendSource: String?,
    val shareSettings: ShareSettings,
    val searchUsecase: SearchUsecase,
    val forwardMessageUsecase: ForwardMessageUsecase,
) : ViewModel() {

    val messageText = MutableLiveData<String>()
    val items = MutableLiveData<List<SelectableItem>>()
    val shareState = MutableLiveData<ShareState>()

    var selectableItems: List<SelectableItem> = emptyList()
        private set

    /**
     * This is filtered anew on every read, so it follows checkbox changes without any LiveData
     * update.
     */
    val selectedItems get() = selectableItems.filter { it.isSelected }

    private var search: Job? = null

    /**
     * Sets the list both here and in items, keeping selectedItems in step with what is shown.
     */
    fun showItems(list: List<SelectableItem>) {
        selectableItems = list
        items.value = list
    }

    fun search(term: String) {
        // Cancelling first leaves only the latest term's job running.
        search?.cancel()
        search = viewModelScope.launch { SearchTermCollector(term, RESULT_LIMIT, isLocalSearch = false) }
    }

    companion object {
        const val RESULT_LIMIT = 20
    }
}
