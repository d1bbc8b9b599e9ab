/*
 * A story target's content id with its segments and memberships; both lists lack defaults, so an
 * absent key gives null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class StoryTargetItemResponse(
    val contentId: String,
    val segments: List<SegmentsItemResponse>?,
    val memberOf: List<String>?,
)
