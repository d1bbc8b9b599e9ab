package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * LikeCountResponse() is the empty value TimelineItemResponse falls back to.
 */
@Keep
data class LikeCountResponse(
    val count: Int = 0,
    val likedBySender: Boolean = false,
    val senderReaction: String? = null,
    val reactions: List<SocialReaction>? = null,
) : java.io.Serializable
