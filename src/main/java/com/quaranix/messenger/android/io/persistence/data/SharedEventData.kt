package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * Event shared in a timeline item. Read from Java, hence @JvmField.
 */
@Keep
data class SharedEventData(
    @JvmField val slug: String? = null,
)
