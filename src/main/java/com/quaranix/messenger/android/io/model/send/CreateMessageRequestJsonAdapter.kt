/*
 * Serializes CreateMessageRequest as {"clientMessageId": …, "messageData": {…}} and hands the
 * nested object to a separate MessageData adapter supplied by Moshi. Both field adapters are
 * looked up once in the constructor. fromJson scans keys in any order, skips unknown ones, and
 * builds the request after endObject only when both fields are present and non-null. toJson writes
 * the two keys in a fixed order and lets the MessageData adapter write the inner object.
 */
package com.quaranix.messenger.android.io.model.send

import com.quaranix.messenger.android.io.model.send.CreateMessageRequest.MessageData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class CreateMessageRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateMessageRequest>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("clientMessageId", "messageData")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "clientMessageId")

    private val messageDataAdapter: JsonAdapter<MessageData?> =
        moshi.adapter(MessageData::class.java, emptySet<Annotation>(), "messageData")

    override fun toString(): String = "GeneratedJsonAdapter(CreateMessageRequest)"

    override fun fromJson(reader: JsonReader): CreateMessageRequest {
        reader.beginObject()
        var clientMessageId: String? = null
        var messageData: MessageData? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Unknown field: skip it.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    clientMessageId =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull(
                                "clientMessageId",
                                "clientMessageId",
                                reader,
                            )

                // messageDataAdapter consumes the whole nested object, including any unknown keys
                // inside it, before this loop reads the next top-level key.
                1 ->
                    messageData =
                        messageDataAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull(
                                "messageData",
                                "messageData",
                                reader,
                            )
            }
        }

        reader.endObject()
        return CreateMessageRequest(
            clientMessageId =
                clientMessageId
                    ?: throw JsonErrors.missingProperty(
                        "clientMessageId",
                        "clientMessageId",
                        reader,
                    ),
            messageData =
                messageData
                    ?: throw JsonErrors.missingProperty(
                        "messageData",
                        "messageData",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CreateMessageRequest?,
    ) {
        // Only the top-level value is checked here. A null property cannot occur, because both
        // properties have non-null Kotlin types.
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("clientMessageId")
        stringAdapter.toJson(writer, value.clientMessageId)
        writer.name("messageData")
        messageDataAdapter.toJson(writer, value.messageData)
        writer.endObject()
    }
}
