package com.quaranix.messenger.android.io.model.receive

/** One of the signed-in user's notifications. */
data class NotificationResponse(
    val id: String,
    val text: String,
    val read: Boolean,
)
