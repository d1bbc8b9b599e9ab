/*
 * Converts WidgetSettings.WelcomeWidgetSettings to and from a JSON object with the keys
 * hideMobile, welcomeText and showCoverImage using Moshi. fromJson tracks in an int mask whether
 * hideMobile was read. When it was read, fromJson calls the constructor directly; otherwise it
 * uses a cached reflective constructor so the class's default for hideMobile applies. welcomeText
 * may be null or absent. showCoverImage must be present on both paths, and toJson writes all three
 * keys in fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil

internal class WidgetSettings_WelcomeWidgetSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WidgetSettings.WelcomeWidgetSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "welcomeText",
            "showCoverImage")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "hideMobile")

    /**
     * Used only for welcomeText; its result is stored without a null check, so JSON null and an
     * absent key both leave it null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "welcomeText")

    @Volatile
    private var constructorRef: Constructor<WidgetSettings.WelcomeWidgetSettings>? = null

    public override fun toString(): String =
            buildString(58) {
                append("GeneratedJsonAdapter(").append("WidgetSettings.WelcomeWidgetSettings")
                        .append(')')
            }

    public override
            fun fromJson(reader: JsonReader): WidgetSettings.WelcomeWidgetSettings {
        var hideMobile: Boolean? = false
        var welcomeText: String? = null
        // showCoverImage has no default path: it stays null until read and is checked in both
        // branches below.
        var showCoverImage: Boolean? = null
        // Bit 0 is cleared once hideMobile was read; while set, its default value is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hideMobile = booleanAdapter.fromJson(reader) ?: throw
                            JsonUtil.unexpectedNull("hideMobile", "hideMobile", reader)
                    // Clearing bit 0 turns -1 into -2, the value the branch after endObject tests
                    // for.
                    mask0 = mask0 and 1.inv()
                }
                1 -> welcomeText = nullableStringAdapter.fromJson(reader)
                // Unlike welcomeText, showCoverImage rejects an explicit JSON null immediately
                // with unexpectedNull.
                2 -> showCoverImage = booleanAdapter.fromJson(reader) ?: throw
                        JsonUtil.unexpectedNull("showCoverImage", "showCoverImage", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means hideMobile was present, yet showCoverImage is still checked; e.g.
        // {"hideMobile":true} fails here with missingProperty.
        if (mask0 == -2) {
            return WidgetSettings.WelcomeWidgetSettings(
                hideMobile = hideMobile as Boolean,
                welcomeText = welcomeText,
                showCoverImage = showCoverImage ?: throw
                        JsonUtil.missingProperty("showCoverImage", "showCoverImage", reader)
            )
        } else {
            // Resolves the default-argument constructor whose signature is the three declared
            // parameters, then the int mask and the DEFAULT_CONSTRUCTOR_MARKER slot.
            val localConstructor: Constructor<WidgetSettings.WelcomeWidgetSettings> =
                    this.constructorRef ?: WidgetSettings.WelcomeWidgetSettings::class.java
                    .getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                hideMobile,
                welcomeText,
                showCoverImage ?: throw JsonUtil.missingProperty("showCoverImage",
                        "showCoverImage", reader),
                mask0,
                null
            )
        }
    }

    public override
            fun toJson(writer: JsonWriter, value_: WidgetSettings.WelcomeWidgetSettings?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are written; whether a null welcomeText appears depends on the writer's
        // serializeNulls setting.
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value_.hideMobile)
        writer.name("welcomeText")
        nullableStringAdapter.toJson(writer, value_.welcomeText)
        writer.name("showCoverImage")
        booleanAdapter.toJson(writer, value_.showCoverImage)
        writer.endObject()
    }
}
