/*
 * Holds an ID string and a nested MessageData carrying the text; each of the two classes has its
 * own generated Moshi adapter.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class CreateMessageRequest(
    val clientMessageId: String,
    val messageData: MessageData,
) {
    @JsonClass(generateAdapter = true)
    class MessageData(val message: String)

    companion object
}
