/*
 * Converts TargetResponse to and from JSON and hands the nested params object to the adapter Moshi
 * provides for TargetParamsResponse, so that adapter's required-key rules apply inside params.
 * Both keys here must be present and non-null, and unknown keys are skipped. toJson writes name,
 * then params.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TargetResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TargetResponse>() {
    /**
     * selectName maps name to 0 and params to 1, which matches the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "params")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val targetParamsResponseAdapter: JsonAdapter<TargetParamsResponse> =
            moshi.adapter(TargetParamsResponse::class.java, emptySet(), "params")

    override fun fromJson(reader: JsonReader): TargetResponse {
        var name: String? = null
        var params: TargetParamsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                // A JSON null for params fails here, while a missing params key fails only after
                // endObject. A repeated key keeps its last value.
                1 -> params = targetParamsResponseAdapter
                        .fromJson(reader) ?: throw Util.unexpectedNull("params", "params", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TargetResponse(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                params = params ?: throw Util.missingProperty("params", "params", reader)
                )
    }

    override fun toJson(writer: JsonWriter, value_: TargetResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("params")
        targetParamsResponseAdapter.toJson(writer, value_.params)
        writer.endObject()
    }

    /**
     * 36 is the exact length of GeneratedJsonAdapter(TargetResponse): 21 + 14 + 1 characters.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("TargetResponse").append(')') }
}
