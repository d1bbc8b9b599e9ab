/*
 * Converts ImageWidgetResponse to and from JSON with Moshi's streaming reader and writer. fromJson
 * matches each name against the options table, decodes its value with the adapter for its type and
 * skips names it does not know. Only after the object closes does it build the response, failing
 * on any key it never saw. toJson writes the five names in the same order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ImageWidgetResponse. All five keys are required and none may be null.
 */
class ImageWidgetResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ImageWidgetResponse>() {
    /**
     * selectName returns the index in this list, so the order here must match the when branches 0
     * to 4.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "key", "slot", "priority", "settings")

    /**
     * Shared by id, key and slot.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

    /**
     * Built for the primitive int type, matching priority's non-null Int.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "priority")

    private val imageWidgetSettingsResponseAdapter: JsonAdapter<ImageWidgetSettingsResponse> =
        moshi.adapter(ImageWidgetSettingsResponse::class.java, emptySet(), "settings")

    /**
     * A key that appears twice keeps its last value, and a key that is absent stays null until the
     * checks below.
     */
    override fun fromJson(reader: JsonReader): ImageWidgetResponse {
        var id: String? = null
        var key: String? = null
        var slot: String? = null
        var priority: Int? = null
        var settings: ImageWidgetSettingsResponse? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key", reader)
                2 -> slot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("slot", "slot", reader)
                3 -> priority = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("priority", "priority", reader)
                4 -> settings = imageWidgetSettingsResponseAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("settings", "settings", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys fail here with missingProperty, while explicit nulls already failed above
        // with unexpectedNull. For example, an object holding id, key, slot and priority but no
        // settings throws missingProperty for settings.
        return ImageWidgetResponse(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            key = key ?: throw Util.missingProperty("key", "key", reader),
            slot = slot ?: throw Util.missingProperty("slot", "slot", reader),
            priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
            settings = settings ?: throw Util.missingProperty("settings", "settings", reader)
        )
    }

    /**
     * A null value is rejected rather than written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value: ImageWidgetResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("key")
        stringAdapter.toJson(writer, value.key)
        writer.name("slot")
        stringAdapter.toJson(writer, value.slot)
        writer.name("priority")
        intAdapter.toJson(writer, value.priority)
        writer.name("settings")
        imageWidgetSettingsResponseAdapter.toJson(writer, value.settings)
        writer.endObject()
    }

    /**
     * The name Moshi shows for this adapter, GeneratedJsonAdapter(ImageWidgetResponse).
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ImageWidgetResponse").append(')')
    }
}
