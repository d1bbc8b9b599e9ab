/*
 * Converts WidgetSettings.PluginWidgetSettings to and from a JSON object with the keys hideMobile,
 * entryPointId, srcId and data. fromJson gathers each recognised key into a nullable local and
 * rejects explicit nulls immediately. After the object closes, it checks that all four were
 * present before calling the constructor. toJson writes the four keys back in the same order as
 * the options list.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WidgetSettings_PluginWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.PluginWidgetSettings>() {
    /**
     * The position in this list is the selectName result matched in fromJson, 0 through 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        *arrayOf<String>(
            "hideMobile",
            "entryPointId",
            "srcId",
            "data"
        )
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hideMobile")

    /**
     * This one String adapter is shared by entryPointId and srcId, which both need identical
     * non-null string handling.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "entryPointId")

    /**
     * Values typed as Any go through the adapter Moshi returns for Object. Nested data therefore
     * comes back as whatever maps, lists, strings, numbers and booleans that adapter builds.
     */
    private val mapOfStringNullableAnyAdapter: JsonAdapter<Map<String, Any>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableMap::class.java,
                String::class.java,
                Any::class.java
            ), emptySet<Annotation>(), "data")

    override fun toString(): String {
        return "GeneratedJsonAdapter(WidgetSettings.PluginWidgetSettings)"
    }

    override fun fromJson(reader: JsonReader): WidgetSettings.PluginWidgetSettings {
        reader.beginObject()
        var hideMobile: Boolean? = null
        var entryPointId: String? = null
        var srcId: String? = null
        var data_: Map<String, Any>? = null

        while (reader.hasNext()) {
            // A result of -1 means the key matched none of the options. Both the name and its
            // whole value, nested or not, are skipped, so reading resumes at the next key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    hideMobile = booleanAdapter.fromJson(reader)
                    if (hideMobile == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "hideMobile",
                            "hideMobile",
                            reader
                        )
                    }
                }

                1 -> {
                    entryPointId = stringAdapter.fromJson(reader)
                    if (entryPointId == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "entryPointId",
                            "entryPointId",
                            reader
                        )
                    }
                }

                2 -> {
                    srcId = stringAdapter.fromJson(reader)
                    if (srcId == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("srcId", "srcId", reader)
                    }
                }

                3 -> {
                    data_ = mapOfStringNullableAnyAdapter.fromJson(reader)
                    if (data_ == null) {
                        // The error reports the Kotlin-side name data_ as the property and data as
                        // the JSON key, since these Util helpers take both names.
                        throw com.squareup.moshi.internal.Util.unexpectedNull("data_", "data", reader)
                    }
                }
            }
        }

        reader.endObject()
        // Checks run in the order hideMobile, entryPointId, srcId, data, so only the first absent
        // key is reported.
        if (hideMobile == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("hideMobile", "hideMobile", reader)
        } else {
            val hideMobileValue: Boolean = hideMobile
            if (entryPointId == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("entryPointId", "entryPointId", reader)
            } else if (srcId == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("srcId", "srcId", reader)
            } else {
                if (data_ == null) {
                    throw com.squareup.moshi.internal.Util.missingProperty("data_", "data", reader)
                } else {
                    // Arguments follow the constructor's parameter order. That order puts
                    // hideMobile last, unlike its first place in the JSON keys.
                    return WidgetSettings.PluginWidgetSettings(entryPointId, srcId, data_, hideMobileValue)
                }
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: WidgetSettings.PluginWidgetSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            writer.beginObject()
            writer.name("hideMobile")
            booleanAdapter.toJson(writer, value_.hideMobile)
            writer.name("entryPointId")
            stringAdapter.toJson(writer, value_.entryPointId)
            writer.name("srcId")
            stringAdapter.toJson(writer, value_.srcId)
            writer.name("data")
            mapOfStringNullableAnyAdapter.toJson(writer, value_.data)
            writer.endObject()
        }
    }
}
