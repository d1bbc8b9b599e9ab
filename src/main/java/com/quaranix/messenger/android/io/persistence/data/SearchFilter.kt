package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * A category that narrows a community and page search; [isSelected] while the search uses it.
 */
@Keep
data class SearchFilter(val id: Long, val name: String) {
    @Transient
    var isSelected: Boolean = false
}
