package pages

import com.quaranix.messenger.android.io.persistence.data.Page

/**
 * A page as a list row.
 */
data class PageItem(val page: Page)
