/*
 * Maps a preview block to and from JSON with a string "type" and a nested "data" object, which the
 * preview data adapter handles. Reading collects both members in any order, skips unknown keys and
 * builds the block only once the object has closed. Writing always emits type first, then data.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreviewBlockResponseJsonAdapter(moshi: Moshi): JsonAdapter<PreviewBlockResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("type", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val previewBlockDataResponseAdapter: JsonAdapter<PreviewBlockDataResponse> =
            moshi.adapter(PreviewBlockDataResponse::class.java, emptySet(), "data")

    /**
     * 42 matches the text length: 21 + 20 + 1 characters.
     */
    override fun toString(): String = buildString(42) { append("GeneratedJsonAdapter(PreviewBlockResponse)") }

    override fun fromJson(reader: JsonReader): PreviewBlockResponse {
        var type: String? = null
        var data: PreviewBlockDataResponse? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A JSON null for "type" throws at once. Only a key that is absent reaches the
                // missingProperty check after endObject.
                0 -> type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> data = this.previewBlockDataResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
                        reader)
            }
        }
        reader.endObject()
        return PreviewBlockResponse(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PreviewBlockResponse?) {
        // Writing null throws instead of producing JSON null. Callers that need null output must
        // wrap the adapter with nullSafe(), as the message says.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("data")
        this.previewBlockDataResponseAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
