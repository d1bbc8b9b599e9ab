/*
 * Converts WidgetSettings.UserProfileWidgetSettings to and from a JSON object with Moshi, using
 * the keys hideMobile, selectedUser and showInfo. fromJson matches each key through the shared
 * options table and reads its value with a delegate adapter. It builds the object only after the
 * closing brace, once it knows which keys were seen. toJson writes the same three keys in a fixed
 * order, and no key is optional when reading.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

internal class WidgetSettings_UserProfileWidgetSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WidgetSettings.UserProfileWidgetSettings>() {
    /**
     * Key order matters: selectName returns 0, 1 or 2 in this order, which the when branches in
     * fromJson rely on, and -1 for any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "selectedUser",
            "showInfo")

    /**
     * One Boolean adapter serves both hideMobile and showInfo.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "hideMobile")

    private val stringAdapter: JsonAdapter<String> =
            moshi.adapter(String::class.java, emptySet(), "selectedUser")

    public override fun toString(): String =
            buildString(62) {
                append("GeneratedJsonAdapter(").append("WidgetSettings.UserProfileWidgetSettings")
                        .append(')')
            }

    public override
            fun fromJson(reader: JsonReader): WidgetSettings.UserProfileWidgetSettings {
        // Each local stays null until its key is read, so null after the loop means the key was
        // absent; a repeated key simply overwrites the earlier value.
        var hideMobile: Boolean? = null
        var selectedUser: String? = null
        var showInfo: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a non-null property fails at once with unexpectedNull, naming
                // the key and the reader's current path.
                0 -> hideMobile = booleanAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("hideMobile", "hideMobile", reader)
                1 -> selectedUser = stringAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("selectedUser", "selectedUser", reader)
                2 -> showInfo = booleanAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("showInfo", "showInfo", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming both the name and its value keeps the loop aligned on the next
                    // member, so extra keys are tolerated rather than rejected.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Absent keys are only detected here, after endObject; e.g.
        // {"hideMobile":true,"showInfo":false} throws missingProperty for selectedUser.
        return WidgetSettings.UserProfileWidgetSettings(
            hideMobile = hideMobile ?: throw JsonUtil.missingProperty("hideMobile", "hideMobile",
                    reader),
            selectedUser = selectedUser ?: throw JsonUtil.missingProperty("selectedUser",
                    "selectedUser", reader),
            showInfo = showInfo ?: throw JsonUtil.missingProperty("showInfo", "showInfo", reader)
        )
    }

    public override
            fun toJson(writer: JsonWriter, value_: WidgetSettings.UserProfileWidgetSettings?):
            Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written, including false booleans, so the output always carries all
        // three keys that fromJson requires.
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value_.hideMobile)
        writer.name("selectedUser")
        stringAdapter.toJson(writer, value_.selectedUser)
        writer.name("showInfo")
        booleanAdapter.toJson(writer, value_.showInfo)
        writer.endObject()
    }
}
