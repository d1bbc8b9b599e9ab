/*
 * Converts ForbiddenErrorResponse to and from JSON with a required errorCode string and an
 * optional blockingTimeLeft number. Reading makes one pass over the object, routing each known key
 * by its option index to a delegate adapter and skipping the rest. The required check runs after
 * endObject, so the whole object is consumed before a missing key is reported. Writing always
 * emits both keys in the same order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ForbiddenErrorResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ForbiddenErrorResponse>() {
    private val options = JsonReader.Options.of(
        "errorCode",
        "blockingTimeLeft",
    )

    private val stringAdapter = moshi.adapter<String>(
        String::class.java,
        emptySet(),
        "errorCode"
    )

    /**
     * The boxed Long type lets a JSON null come through as null instead of failing, as a primitive
     * long would.
     */
    private val nullableLongAdapter = moshi.adapter<Long?>(
        Long::class.javaObjectType,
        emptySet(),
        "blockingTimeLeft"
    )

    override fun toString(): String =
        buildString(44) { append("GeneratedJsonAdapter(ForbiddenErrorResponse)") }

    override fun fromJson(reader: JsonReader): ForbiddenErrorResponse {
        var errorCode: String? = null
        var blockingTimeLeft: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for errorCode throws at once rather than waiting for the missing-key
                // check below.
                0 -> errorCode = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "errorCode",
                        "errorCode",
                        reader
                    )
                1 -> blockingTimeLeft = nullableLongAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ForbiddenErrorResponse(
            errorCode = errorCode ?: throw Util.missingProperty("errorCode",
            "errorCode", reader),
            blockingTimeLeft = blockingTimeLeft,
        )
    }

    override fun toJson(writer: JsonWriter, value: ForbiddenErrorResponse?) {
        // A null response is rejected outright; nullSafe() is the way to write one.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("errorCode")
        stringAdapter.toJson(writer, value.errorCode)
        writer.name("blockingTimeLeft")
        nullableLongAdapter.toJson(writer, value.blockingTimeLeft)
        writer.endObject()
    }
}
