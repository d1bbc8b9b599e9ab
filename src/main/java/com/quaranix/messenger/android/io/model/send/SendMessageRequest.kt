/*
 * Models a message as an optional client id, a required text payload and an attachment list that
 * defaults to null, with Moshi-generated adapters for each class.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class SendMessageRequest(
    val clientMessageId: String?,
    val data: MessageData,
    val attachments: List<Attachment>? = null
) {
    @JsonClass(generateAdapter = true)
    data class MessageData(
        val message: String
    )

    @JsonClass(generateAdapter = true)
    data class Attachment(
        val uid: String,
        val contentType: String,
        val name: String
    )

    companion object
}
