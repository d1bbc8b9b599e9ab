/*
 * Reads and writes a WebSocketPreviewStatusResponse as a JSON object whose only recognised key is
 * "content", handing that value to a PreviewStatusContent adapter taken from the Moshi instance at
 * construction. fromJson keeps the last "content" value seen and skips every other key. It rejects
 * both a null value and an absent key, so a returned response never lacks content. toJson writes
 * the same one-key object back.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtils

class WebSocketPreviewStatusResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketPreviewStatusResponse>() {
    /**
     * selectName returns index 0 of these options for "content" and -1 for any other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("content")

    private val previewStatusContentAdapter: JsonAdapter<PreviewStatusContent> =
        moshi.adapter(PreviewStatusContent::class.java, emptySet(), "content")

    override fun fromJson(reader: JsonReader): WebSocketPreviewStatusResponse {
        var content: PreviewStatusContent? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = previewStatusContentAdapter.fromJson(reader)
                    // A JSON null fails at once, even if a non-null "content" came earlier in the
                    // same object.
                    if (content == null) {
                        throw JsonUtils.unexpectedNull(
                            "content",
                            "content",
                            reader
                        )
                    }
                }
                -1 -> {
                    // The name and the value of an unknown key are both consumed, so the reader
                    // lands on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Content still null here means the key never appeared, which is reported as a missing
        // property rather than an unexpected null.
        return WebSocketPreviewStatusResponse(
            content = content ?: throw JsonUtils.missingProperty("content", "content", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WebSocketPreviewStatusResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        previewStatusContentAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    override fun toString(): String =
        "GeneratedJsonAdapter(WebSocketPreviewStatusResponse)"
}
