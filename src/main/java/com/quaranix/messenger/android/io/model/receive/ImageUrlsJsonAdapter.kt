/*
 * Reads and writes ImageUrls as a JSON object with cover and avatar string keys, with one nullable
 * String adapter serving both. ImageUrls declares no defaults, so fromJson needs no mask or
 * reflective constructor; absent keys simply stay null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ImageUrlsJsonAdapter(moshi: Moshi) : JsonAdapter<ImageUrls>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cover", "avatar")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "cover")

    override fun fromJson(reader: JsonReader): ImageUrls {
        var cover: String? = null
        var avatar: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys are skipped with their values, and a repeated key keeps its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> cover = nullableStringAdapter.fromJson(reader)
                1 -> avatar = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return ImageUrls(
            cover = cover,
            avatar = avatar,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImageUrls?) {
        // Throws on null; use nullSafe() for nullable output.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cover")
        nullableStringAdapter.toJson(writer, value_.cover)
        writer.name("avatar")
        nullableStringAdapter.toJson(writer, value_.avatar)
        writer.endObject()
    }

    /**
     * 31 equals the label's length.
     */
    override fun toString(): String = buildString(31) { append("GeneratedJsonAdapter(ImageUrls)") }
}
