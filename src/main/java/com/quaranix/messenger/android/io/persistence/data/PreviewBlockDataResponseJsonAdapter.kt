/*
 * Converts a preview block's payload to and from a JSON object whose only known member is "meta",
 * which the metadata adapter handles. Reading ignores extra keys but requires "meta" to be present
 * and not null. Writing emits only that one member.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class PreviewBlockDataResponseJsonAdapter(moshi: Moshi)
    : JsonAdapter<PreviewBlockDataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("meta")

    private val previewMetaDataResponseAdapter:
            JsonAdapter<PreviewMetaDataResponse> = moshi.adapter(PreviewMetaDataResponse::class.java,
            emptySet(), "meta")

    /**
     * Capacity 46 equals the text length: 21 + 24 + 1 characters.
     */
    override fun toString(): String = buildString(46) { append("GeneratedJsonAdapter(PreviewBlockDataResponse)") }

    override fun fromJson(reader: JsonReader): PreviewBlockDataResponse {
        var meta: PreviewMetaDataResponse? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are discarded together with their whole value, including nested
                    // objects, so extra members do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> meta = this.previewMetaDataResponseAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("meta", "meta", reader)
            }
        }
        reader.endObject()
        // If the "meta" key is missing, the variable is still null and this line throws, after the
        // object has been fully read.
        return PreviewBlockDataResponse(
                meta = meta ?: throw Util.missingProperty("meta", "meta", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: PreviewBlockDataResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("meta")
        this.previewMetaDataResponseAdapter.toJson(writer, value.meta)
        writer.endObject()
    }
}
