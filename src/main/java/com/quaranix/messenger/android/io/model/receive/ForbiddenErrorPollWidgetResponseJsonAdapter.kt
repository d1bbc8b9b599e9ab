/*
 * Converts ForbiddenErrorPollWidgetResponse to and from JSON, where errorStatus is required and
 * message may be null or absent. fromJson collects both keys in one pass using a precomputed
 * option table and skips unknown keys, then enforces the required key after the object closes.
 * toJson always writes both keys in the same order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ForbiddenErrorPollWidgetResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ForbiddenErrorPollWidgetResponse>() {
    private val options = JsonReader.Options.of(
        "errorStatus",
        "message",
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "errorStatus"
    )

    private val nullableStringAdapter = moshi.adapter<String?>(
        String::class.java,
        emptySet(),
        "message"
    )

    /**
     * Capacity 54 equals the exact length of the appended text.
     */
    override fun toString(): String =
        buildString(54) { append("GeneratedJsonAdapter(ForbiddenErrorPollWidgetResponse)") }

    override fun fromJson(reader: JsonReader): ForbiddenErrorPollWidgetResponse {
        var errorStatus: String? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for errorStatus fails immediately through unexpectedNull,
                // even if a valid value appeared earlier in the object.
                0 -> errorStatus = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "errorStatus",
                        "errorStatus",
                        reader
                    )
                1 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absence is checked only here: for {"message":"x"} the loop ends with errorStatus still
        // null, and missingProperty throws with the field name and the reader's path.
        return ForbiddenErrorPollWidgetResponse(
            errorStatus = errorStatus ?: throw Util.missingProperty("errorStatus",
                    "errorStatus", reader),
            message = message,
        )
    }

    override fun toJson(writer: JsonWriter, value: ForbiddenErrorPollWidgetResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorStatus")
        stringAdapter.toJson(writer, value.errorStatus)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
