/*
 * Maps SendMessageRequest.Attachment to and from a JSON object with three required string fields:
 * uid, contentType and name. fromJson fills local nullable holders while reading keys in any
 * order, then checks that each was set before building the attachment. toJson writes the keys in a
 * fixed order. One String adapter serves all three fields.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

class SendMessageRequest_AttachmentJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SendMessageRequest.Attachment>() {

    private val options: JsonReader.Options = JsonReader.Options.of("uid", "contentType", "name")

    /**
     * This adapter is shared by all three fields, even though its lookup names only uid.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "uid")

    override fun fromJson(reader: JsonReader): SendMessageRequest.Attachment {
        reader.beginObject()

        var uid: String? = null
        var contentType: String? = null
        var name: String? = null

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Unrecognized keys are skipped without error, so extra fields do not break
                    // parsing.
                    reader.skipValue()
                }
                0 -> {
                    uid = stringAdapter.fromJson(reader)
                    if (uid == null) {
                        // A key that is present with a JSON null fails immediately and names the
                        // field. Absence is checked separately after the object closes.
                        throw JsonUtil.unexpectedNull("uid", "uid", reader)
                    }
                }
                1 -> {
                    contentType = stringAdapter.fromJson(reader)
                    if (contentType == null) {
                        throw JsonUtil.unexpectedNull("contentType", "contentType", reader)
                    }
                }
                2 -> {
                    name = stringAdapter.fromJson(reader)
                    if (name == null) {
                        throw JsonUtil.unexpectedNull("name", "name", reader)
                    }
                }
            }
        }
        reader.endObject()

        // The checks run in declaration order, so if several fields are missing, the error names
        // the first of uid, contentType and name.
        if (uid == null) {
            throw JsonUtil.missingProperty("uid", "uid", reader)
        }
        if (contentType == null) {
            throw JsonUtil.missingProperty("contentType", "contentType", reader)
        }
        if (name == null) {
            throw JsonUtil.missingProperty("name", "name", reader)
        }
        return SendMessageRequest.Attachment(uid, contentType, name)
    }

    override fun toJson(writer: JsonWriter, value: SendMessageRequest.Attachment?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("uid")
        stringAdapter.toJson(writer, value.uid)
        writer.name("contentType")
        stringAdapter.toJson(writer, value.contentType)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SendMessageRequest.Attachment)"
}
