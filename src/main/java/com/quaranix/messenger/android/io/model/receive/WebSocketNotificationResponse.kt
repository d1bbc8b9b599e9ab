/*
 * Socket message whose required content wraps a notification that may be null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WebSocketNotificationResponse(
    val content: WebSocketNotificationContentResponse,
) : WebSocketBaseResponse()
