package xe

import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * Told when the user picks a search result.
 */
interface SearchItemListener {
    fun onCommunitySelected(item: Community)

    fun onPageSelected(pageItem: Page)
}
