/*
 * Parses a Target by scanning its keys in any order into local variables and skipping unknown
 * keys. It checks that both keys were found only after endObject, then builds the object. params
 * goes through a Moshi map adapter parameterized as String to String, and toJson writes name, then
 * params.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes Target, keeping params as a plain String-to-String Map. Both keys are
 * required and neither may be null.
 */
class TargetJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Target>() {
    /**
     * The branch indices in fromJson are positions in this list: name is 0 and params is 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "params")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>> =
            moshi.adapter(com.squareup.moshi.Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
            emptySet(), "params")

    override fun fromJson(reader: JsonReader): Target {
        var name: String? = null
        var params: Map<String, String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                // A JSON null for either key fails at once with unexpectedNull, while an absent
                // key fails only after endObject with missingProperty. A repeated key keeps its
                // last value.
                1 -> params = mapOfStringStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("params", "params", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Target(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                params = params ?: throw Util.missingProperty("params", "params", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: Target?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("params")
        mapOfStringStringAdapter.toJson(writer, value_.params)
        writer.endObject()
    }

    /**
     * 28 is the exact length of GeneratedJsonAdapter(Target): 21 + 6 + 1 characters.
     */
    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Target").append(')') }
}
