/*
 * Socket payload holding a notification that may be null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WebSocketNotificationContentResponse(
    val notification: NotificationResponse?,
)
