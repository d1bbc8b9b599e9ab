/*
 * Maps CreateMessageRequest.MessageData to and from a one-key JSON object of the form {"message":
 * …}. When the CreateMessageRequest adapter reads the messageData value, the reader is positioned
 * at the inner object's opening brace on entry. Unknown keys are skipped, and a missing or null
 * message throws.
 */
package com.quaranix.messenger.android.io.model.send

import com.quaranix.messenger.android.io.model.send.CreateMessageRequest.MessageData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class CreateMessageRequest_MessageDataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MessageData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "message")

    override fun toString(): String = "GeneratedJsonAdapter(CreateMessageRequest.MessageData)"

    override fun fromJson(reader: JsonReader): MessageData {
        reader.beginObject()
        var message: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                // Unknown field: skip it.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A repeated message key overwrites the earlier value, so only the last one
                // reaches MessageData.
                0 ->
                    message =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull(
                                "message",
                                "message",
                                reader,
                            )
            }
        }

        reader.endObject()
        // The presence check runs after endObject, so an object such as {"other":1} is fully
        // consumed before the missing-property error is thrown.
        return MessageData(
            message =
                message
                    ?: throw JsonErrors.missingProperty(
                        "message",
                        "message",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: MessageData?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
