/*
 * Converts Dimension objects to and from a JSON object with the keys width and height, both read
 * and written as doubles through one delegate adapter. Both keys are required: a missing key or a
 * JSON null throws, and there is no defaults path.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as AdapterUtil

class DimensionJsonAdapter(moshi: Moshi) : JsonAdapter<Dimension>() {
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height")
    /**
     * One adapter serves both fields; the elvis throws after each read turn a null result into an
     * error, because neither field may be null.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "width")

    override fun toString(): String =
        buildString(31) { append("GeneratedJsonAdapter(Dimension)") }

    override fun fromJson(reader: JsonReader): Dimension {
        reader.beginObject()
        var width: Double? = null
        var height: Double? = null
        while (reader.hasNext()) {
            // Unknown keys are skipped with their values, and a repeated width or height keeps the
            // last value.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName()
                reader.skipValue() }
                0 -> { width = doubleAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("width", "width", reader) }
                1 -> { height = doubleAdapter.fromJson(reader) ?: throw AdapterUtil.unexpectedNull("height", "height", reader) }
            }
        }
        reader.endObject()
        // Width is checked before height, so when both are missing the error names width.
        return Dimension(width ?: throw AdapterUtil.missingProperty("width", "width", reader), height ?: throw AdapterUtil.missingProperty("height", "height", reader))
    }

    override fun toJson(writer: JsonWriter, value: Dimension?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        doubleAdapter.toJson(writer, value.width)
        writer.name("height")
        doubleAdapter.toJson(writer, value.height)
        writer.endObject()
    }
}
