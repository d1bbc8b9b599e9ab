/*
 * Reads and writes a paragraph block as a JSON object with a string "type" and a nested "data"
 * object, passing each member to its own Moshi adapter. fromJson accepts the members in any order
 * and builds the block only after the object closes. toJson always writes type first, then data.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ParagraphBlockResponseJsonAdapter(moshi: Moshi): JsonAdapter<ParagraphBlockResponse>() {
    /**
     * selectName returns 0 for "type", 1 for "data" and -1 for any other key, which matches the
     * when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    private val paragraphBlockDataResponseAdapter: JsonAdapter<ParagraphBlockDataResponse> =
            moshi.adapter(ParagraphBlockDataResponse::class.java, emptySet(), "data")

    /**
     * The capacity 44 is the exact length of the returned text: 21 characters for
     * "GeneratedJsonAdapter(", 22 for the class name and 1 for ")".
     */
    override fun toString(): String = buildString(44) { append("GeneratedJsonAdapter(ParagraphBlockResponse)") }

    override fun fromJson(reader: JsonReader): ParagraphBlockResponse {
        var type: String? = null
        var data: ParagraphBlockDataResponse? = null
        reader.beginObject()
        // A key that appears twice overwrites the earlier value, so the last occurrence wins.
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws here straight away. A key that is missing entirely
                // is caught only by the checks after endObject.
                0 -> type = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                        "type", reader)
                1 -> data = this.paragraphBlockDataResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("data_", "data", reader)
            }
        }
        reader.endObject()
        return ParagraphBlockResponse(
                type = type ?: throw Util.missingProperty("type", "type", reader),
                data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ParagraphBlockResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("type")
        this.stringAdapter.toJson(writer, value.type)
        writer.name("data")
        this.paragraphBlockDataResponseAdapter.toJson(writer, value.data)
        writer.endObject()
    }
}
