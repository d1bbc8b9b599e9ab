package cd

import com.quaranix.messenger.android.io.persistence.data.SearchFilter

/**
 * Told when the user removes a selected search filter.
 */
interface SearchFilterListener {
    fun onFilterRemoved(searchFilter: SearchFilter)
}
