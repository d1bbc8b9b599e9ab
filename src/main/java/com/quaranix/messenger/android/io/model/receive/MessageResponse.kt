package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A chat message as the server sends it.
 */
@Keep
data class MessageResponse(
    val id: String,
    val channelId: String,
    val message: String? = null,
    val created: Long = 0L,
    val updatedId: Long = 0L,
    val authorId: String? = null,
)
