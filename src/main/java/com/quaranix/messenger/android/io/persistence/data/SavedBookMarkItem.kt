package com.quaranix.messenger.android.io.persistence.data

/**
 * A bookmark the user saved: its title and URL.
 */
data class SavedBookMarkItem(val title: String?, val url: String)
