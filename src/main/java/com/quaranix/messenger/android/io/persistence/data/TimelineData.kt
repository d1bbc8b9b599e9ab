package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * Data part of a timeline item. Only what callers read; timeline/details (Java) reads the fields
 * directly, hence @JvmField.
 */
@Keep
data class TimelineData(
    @JvmField val id: String? = null,
    @JvmField val htmlContent: String? = null,
    @JvmField val translated: Boolean = false,
    @JvmField val editedAt: Long? = null,
    @JvmField val page: TimelinePage? = null,
    @JvmField val articlePage: TimelinePage? = null,
    @JvmField val sharedEvent: SharedEventData? = null,
    /** Whether the backend can translate the body. */
    @JvmField val translatable: Boolean = false,
    /** The community a community item links to. */
    @JvmField val community: TimelinePage? = null,
)
