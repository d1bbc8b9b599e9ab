/*
 * Socket event carrying a created message; content defaults to null when absent.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
class WebSocketMessageCreatedResponse(
    val content: MessageResponse? = null,
) : WebSocketBaseResponse()
