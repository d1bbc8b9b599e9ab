/*
 * Holds one required string id that its generated adapter reads and writes.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SubCommentResponse(
    val id: String
)
