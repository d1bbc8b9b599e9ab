/*
 * Converts ParagraphBlockDataResponse to and from a JSON object with a single text field,
 * delegating the string itself to Moshi's nullable String adapter. fromJson records whether text
 * appeared at all, so an absent field keeps the class default while an explicit null is preserved.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ParagraphBlockDataResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ParagraphBlockDataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "text")

    override fun fromJson(reader: JsonReader): ParagraphBlockDataResponse {
        reader.beginObject()
        var text: String? = null
        // hasText separates {} (the constructor default "" is used) from {"text":null} (text stays
        // null); the nullable value alone cannot tell these cases apart.
        var hasText = false
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    hasText = true
                }

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (hasText) {
            ParagraphBlockDataResponse(text = text)
        } else {
            ParagraphBlockDataResponse()
        }
    }

    /**
     * Writes only the text field; a null value argument throws, so nullable callers need
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: ParagraphBlockDataResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ParagraphBlockDataResponse)"
}
