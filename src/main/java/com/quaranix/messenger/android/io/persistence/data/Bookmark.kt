package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * One entry of a bookmarking widget: a link and its title.
 */
@Keep
data class Bookmark(val title: String?, val url: String)
