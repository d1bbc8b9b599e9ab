/*
 * Reads and writes SendMessageRequest.MessageData as a JSON object that carries one required
 * string, "message". fromJson ignores other keys and throws a JsonDataException when message is
 * null or absent. toJson refuses a null value and writes only the message key.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

class SendMessageRequest_MessageDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendMessageRequest.MessageData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("message")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    override fun fromJson(reader: JsonReader): SendMessageRequest.MessageData {
        reader.beginObject()

        var message: String? = null

        while (reader.hasNext()) {
            // For example, {"message":"hi","extra":1} yields MessageData("hi"), because "extra"
            // maps to -1 and is skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    message = stringAdapter.fromJson(reader)
                    if (message == null) {
                        throw JsonUtil.unexpectedNull("message", "message", reader)
                    }
                }
            }
        }
        reader.endObject()

        // Catches the case where the key never appeared. A repeated key would already have
        // overwritten any earlier value.
        if (message == null) {
            throw JsonUtil.missingProperty("message", "message", reader)
        }
        return SendMessageRequest.MessageData(message)
    }

    override fun toJson(writer: JsonWriter, value: SendMessageRequest.MessageData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SendMessageRequest.MessageData)"
}
