/*
 * Converts AnalyticsSendRequest to and from a JSON object holding a time string and a nested
 * payload object. Moshi supplies the payload adapter, which reads and writes that inner object
 * with its own rules, including client's default. Reading rejects null values, skips unknown keys,
 * and throws once the object closes if either key was never seen. Writing always emits time first,
 * then payload.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

class AnalyticsSendRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsSendRequest>() {
    private val options = JsonReader.Options.of("time", "payload")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "time")

    /**
     * This adapter consumes the whole nested payload object, so any error inside it surfaces from
     * this read.
     */
    private val analyticsPayloadRequestAdapter = moshi.adapter<AnalyticsPayloadRequest>(AnalyticsPayloadRequest::class.java, emptySet(), "payload")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): AnalyticsSendRequest {
        var time: String? = null
        var payload: AnalyticsPayloadRequest? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    time = stringAdapter.fromJson(reader)
                    // An explicit null fails here; an absent key is caught below by
                    // missingProperty instead.
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                }
                1 -> {
                    payload = analyticsPayloadRequestAdapter.fromJson(reader)
                    if (payload == null) {
                        throw Util.unexpectedNull("payload", "payload", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both checks run only after endObject, so a missing key is reported only once the whole
        // object has been read.
        return AnalyticsSendRequest(
                time = time ?: throw Util.missingProperty("time", "time", reader),
                payload = payload ?: throw Util.missingProperty("payload", "payload", reader)
        )
    }

    /**
     * A null root value throws instead of writing null, and both keys are always written.
     */
    override fun toJson(writer: JsonWriter, value_: AnalyticsSendRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time")
        stringAdapter.toJson(writer, value_.time)
        writer.name("payload")
        analyticsPayloadRequestAdapter.toJson(writer, value_.payload)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AnalyticsSendRequest)"
}
