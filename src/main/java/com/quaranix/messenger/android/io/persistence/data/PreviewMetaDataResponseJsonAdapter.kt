/*
 * Reads and writes link preview metadata as a JSON object with four optional members. Unlike the
 * block adapters, nothing here is required: a key that is missing, null or unknown never throws,
 * and the object is built from whatever was found. One string adapter serves title, description
 * and url.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class PreviewMetaDataResponseJsonAdapter(moshi: Moshi)
    : JsonAdapter<PreviewMetaDataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "url", "image")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "title")

    private val nullableLinkMetaImageDateResponseAdapter: JsonAdapter<LinkMetaImageDateResponse?> =
            moshi.adapter(LinkMetaImageDateResponse::class.java, emptySet(), "image")

    /**
     * 45 is the text length: 21 + 23 + 1 characters.
     */
    override fun toString(): String = buildString(45) { append("GeneratedJsonAdapter(PreviewMetaDataResponse)") }

    override fun fromJson(reader: JsonReader): PreviewMetaDataResponse {
        var title: String? = null
        var description: String? = null
        var url: String? = null
        var image: LinkMetaImageDateResponse? = null
        reader.beginObject()
        loop@ while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> title = this.nullableStringAdapter.fromJson(reader)
                1 -> description = this.nullableStringAdapter.fromJson(reader)
                2 -> url = this.nullableStringAdapter.fromJson(reader)
                3 -> image = this.nullableLinkMetaImageDateResponseAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // Example: {"url":"x","extra":1} gives url "x", while title, description and image stay
        // null, because "extra" is skipped.
        return PreviewMetaDataResponse(
                title = title,
                description = description,
                url = url,
                image = image
        )
    }

    override fun toJson(writer: JsonWriter, value: PreviewMetaDataResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // All four names are written even when their values are null. Whether a null member
        // actually appears in the output depends on the writer's serializeNulls setting.
        writer.name("title")
        this.nullableStringAdapter.toJson(writer, value.title)
        writer.name("description")
        this.nullableStringAdapter.toJson(writer, value.description)
        writer.name("url")
        this.nullableStringAdapter.toJson(writer, value.url)
        writer.name("image")
        this.nullableLinkMetaImageDateResponseAdapter.toJson(writer, value.image)
        writer.endObject()
    }
}
