package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

/** A new timeline post: its text, in the timeline ([timelineType]) of the sender [senderId]. */
@Keep
data class CreateTimelineItemRequest(
    val senderId: String,
    val timelineType: String,
    val text: String,
)
