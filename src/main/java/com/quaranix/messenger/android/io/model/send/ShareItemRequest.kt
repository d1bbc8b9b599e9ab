/*
 * Holds an author id, an item id, recipient ids and a message payload, serialized by a generated
 * Moshi adapter.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ShareItemRequest(
    val authorId: String,
    val itemId: String,
    val recipientIds: List<String>,
    val data: ShareRequestItemMessage,
)
