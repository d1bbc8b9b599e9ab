package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/** One of the signed-in user's notifications. */
@Keep
data class NotificationResponse(
    val id: String = "",
    val text: String = "",
    val read: Boolean = false,
)
