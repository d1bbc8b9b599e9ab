package com.quaranix.messenger.android.feature.home.timeline.details

/** The linked community [slug] may be opened. */
data class TimelineDetailsNavigationEvent(val slug: String)

/** The linked event [slug] may be opened. */
data class TimelinePostDialogEvent(val slug: String)
