/*
 * Holds a like on a target by a sender. count and created default to 0 and false when absent, and
 * the two reaction fields stay mutable.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TimelineLikeResponse(
    val target: WebSocketResponse.Target,
    val sender: SenderItemResponse,
    val count: Int = 0,
    val created: Boolean = false,
    var senderReaction: String? = null,
    var allReactionsByCount: List<SocialReactionCount>? = null
)
