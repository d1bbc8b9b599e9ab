/*
 * Reads and writes WidgetSettings.VideoWidgetSettings as a JSON object with the keys hideMobile,
 * url, title and description through Moshi. fromJson gathers the values and records in an int mask
 * whether hideMobile appeared. It then picks one of two construction paths: a direct constructor
 * call when hideMobile was present, or a cached reflective constructor that lets the class apply
 * its own default for hideMobile. url, title and description accept JSON null and may be absent,
 * while toJson writes all four keys in fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil

internal class WidgetSettings_VideoWidgetSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WidgetSettings.VideoWidgetSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "url", "title",
            "description")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "hideMobile")

    /**
     * Shared by url, title and description; its results are stored without a null check, so JSON
     * null and a missing key both end as null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "url")

    @Volatile
    private var constructorRef: Constructor<WidgetSettings.VideoWidgetSettings>? = null

    public override fun toString(): String =
            buildString(56) {
                append("GeneratedJsonAdapter(").append("WidgetSettings.VideoWidgetSettings")
                        .append(')')
            }

    public override
            fun fromJson(reader: JsonReader): WidgetSettings.VideoWidgetSettings {
        var hideMobile: Boolean? = false
        var url: String? = null
        var title: String? = null
        var description: String? = null
        // Bit 0 is cleared once hideMobile was read; while set, its default value is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hideMobile = booleanAdapter.fromJson(reader) ?: throw
                            JsonUtil.unexpectedNull("hideMobile", "hideMobile", reader)
                    // ANDing with 1.inv() clears only bit 0: -1 becomes -2, and a repeated
                    // hideMobile key leaves it at -2.
                    mask0 = mask0 and 1.inv()
                }
                1 -> url = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> description = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 means hideMobile was read, so every argument is known and the plain constructor is
        // used; the cast holds because that branch stored a non-null value.
        if (mask0 == -2) {
            return WidgetSettings.VideoWidgetSettings(
                hideMobile = hideMobile as Boolean,
                url = url,
                title = title,
                description = description
            )
        } else {
            // Looks up the Kotlin default-argument constructor: the declared parameters, then the
            // int mask and a DEFAULT_CONSTRUCTOR_MARKER slot. For example, {"url":"a"} leaves
            // mask0 at -1, so bit 0 is set and the class default replaces the false passed for
            // hideMobile.
            val localConstructor: Constructor<WidgetSettings.VideoWidgetSettings> =
                    this.constructorRef ?: WidgetSettings.VideoWidgetSettings::class.java
                    .getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java,
                    String::class.java, String::class.java, Int::class.javaPrimitiveType,
                    JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing null fills the marker slot, which only serves to select this
            // constructor's signature.
            return localConstructor.newInstance(hideMobile, url, title, description, mask0, null)
        }
    }

    public override
            fun toJson(writer: JsonWriter, value_: WidgetSettings.VideoWidgetSettings?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value_.hideMobile)
        writer.name("url")
        // A null url goes through the nullable adapter, so whether the key appears depends on the
        // writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value_.description)
        writer.endObject()
    }
}
