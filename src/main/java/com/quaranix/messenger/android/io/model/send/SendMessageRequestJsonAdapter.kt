/*
 * Converts SendMessageRequest to and from JSON via Moshi, delegating the string, the nested
 * MessageData and the attachment list to adapters fetched once at construction. fromJson records
 * in a bitmask whether attachments, the only defaulted parameter, appeared. If it did, fromJson
 * calls the primary constructor; otherwise it reflectively calls Kotlin's synthetic defaults
 * constructor, which is cached in constructorRef. toJson writes all three keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util as JsonUtil

import com.squareup.moshi.Types

class SendMessageRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendMessageRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("clientMessageId", "data", "attachments")

    private val nullableStringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "clientMessageId")

    private val messageDataAdapter: JsonAdapter<SendMessageRequest.MessageData> =
        moshi.adapter(SendMessageRequest.MessageData::class.java, emptySet(), "data")

    private val nullableListOfAttachmentAdapter: JsonAdapter<List<SendMessageRequest.Attachment>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                SendMessageRequest.Attachment::class.java
            ), emptySet(), "attachments"
        )

    @Volatile
    private var constructorRef: Constructor<SendMessageRequest>? = null

    override fun fromJson(reader: JsonReader): SendMessageRequest {
        var clientMessageId: String? = null
        var data: SendMessageRequest.MessageData? = null
        var attachments: List<SendMessageRequest.Attachment>? = null

        // Set bits mark constructor parameters that fall back to their defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // clientMessageId is nullable, so a JSON null passes through, and an absent key
                // simply leaves it null.
                0 -> clientMessageId = nullableStringAdapter.fromJson(reader)
                1 -> {
                    data = messageDataAdapter.fromJson(reader)
                    if (data == null) {
                        throw JsonUtil.unexpectedNull("data_", "data", reader)
                    }
                }
                2 -> {
                    attachments = nullableListOfAttachmentAdapter.fromJson(reader)
                    // Clears bit 2 (value 4), which belongs to attachments, the third parameter.
                    // The bit is cleared even when the JSON value is null.
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -5 is -1 with bit 2 cleared, meaning attachments was present. For
        // {"data":{"message":"x"}}, mask0 stays -1, so the else branch runs and the set bit makes
        // attachments take its default, null.
        if (mask0 == -5) {
            if (data == null) {
                throw JsonUtil.missingProperty("data_", "data", reader)
            }
            return SendMessageRequest(clientMessageId, data, attachments)
        } else {
            // The synthetic constructor takes the three fields, the int mask and a marker
            // parameter. It is looked up on first use and reused afterwards.
            @Suppress("UNCHECKED_CAST")
            val constructor = constructorRef
                ?: (SendMessageRequest::class.java.getDeclaredConstructor(
                    String::class.java,
                    SendMessageRequest.MessageData::class.java,
                    List::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it })
            // This branch repeats the missing-data check inline, and the trailing null fills the
            // marker slot.
            return constructor.newInstance(
                clientMessageId,
                data ?: throw JsonUtil.missingProperty("data_", "data", reader),
                attachments,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: SendMessageRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("clientMessageId")
        nullableStringAdapter.toJson(writer, value.clientMessageId)
        writer.name("data")
        messageDataAdapter.toJson(writer, value.data)
        writer.name("attachments")
        nullableListOfAttachmentAdapter.toJson(writer, value.attachments)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SendMessageRequest)"
}
