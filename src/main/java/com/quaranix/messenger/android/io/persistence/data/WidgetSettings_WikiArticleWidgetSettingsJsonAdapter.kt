/*
 * Converts WidgetSettings.WikiArticleWidgetSettings to and from a JSON object with the keys
 * hideMobile and articleId through Moshi. fromJson records in an int mask whether hideMobile was
 * read. With hideMobile present it calls the constructor directly; without it, a cached reflective
 * constructor lets the class supply its default for hideMobile. articleId may be null or absent,
 * and toJson writes both keys in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil

internal class WidgetSettings_WikiArticleWidgetSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WidgetSettings.WikiArticleWidgetSettings>() {
    /**
     * selectName yields 0 for hideMobile and 1 for articleId, matching the when branches; any
     * other name gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "articleId")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "hideMobile")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "articleId")

    @Volatile
    private var constructorRef: Constructor<WidgetSettings.WikiArticleWidgetSettings>? = null

    public override fun toString(): String =
            buildString(62) {
                append("GeneratedJsonAdapter(").append("WidgetSettings.WikiArticleWidgetSettings")
                        .append(')')
            }

    public override
            fun fromJson(reader: JsonReader): WidgetSettings.WikiArticleWidgetSettings {
        var hideMobile: Boolean? = false
        var articleId: String? = null
        // Bit 0 is cleared once hideMobile was read; while set, its default value is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    hideMobile = booleanAdapter.fromJson(reader) ?: throw
                            JsonUtil.unexpectedNull("hideMobile", "hideMobile", reader)
                    // Only bit 0 is tracked, and clearing it moves mask0 from -1 to -2.
                    mask0 = mask0 and 1.inv()
                }
                // articleId is stored without a null check, so JSON null and a missing key both
                // leave it null; a repeated key keeps the last value.
                1 -> articleId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"hideMobile":false,"articleId":"7"} gives mask0 -2 and a direct call, while
        // {"articleId":"7"} keeps -1 and takes the reflective branch.
        if (mask0 == -2) {
            return WidgetSettings.WikiArticleWidgetSettings(
                hideMobile = hideMobile as Boolean,
                articleId = articleId
            )
        } else {
            // The parameter list is the two declared properties, then the int mask and the
            // DEFAULT_CONSTRUCTOR_MARKER slot that marks the default-argument constructor.
            val localConstructor: Constructor<WidgetSettings.WikiArticleWidgetSettings> =
                    this.constructorRef ?: WidgetSettings.WikiArticleWidgetSettings::class.java
                    .getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java,
                    Int::class.javaPrimitiveType, JsonUtil.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // mask0 still has bit 0 set here, so the class's default replaces the false passed for
            // hideMobile; the trailing null fills the marker slot.
            return localConstructor.newInstance(hideMobile, articleId, mask0, null)
        }
    }

    public override
            fun toJson(writer: JsonWriter, value_: WidgetSettings.WikiArticleWidgetSettings?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("hideMobile")
        booleanAdapter.toJson(writer, value_.hideMobile)
        writer.name("articleId")
        // A null articleId goes through the nullable adapter, so the key is kept or dropped
        // according to the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.articleId)
        writer.endObject()
    }
}
