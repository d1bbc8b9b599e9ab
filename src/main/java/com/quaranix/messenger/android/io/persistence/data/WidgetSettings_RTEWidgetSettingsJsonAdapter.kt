/*
 * Reads and writes WidgetSettings.RTEWidgetSettings, whose constructor has default values, as JSON
 * with the keys hideMobile, htmlContent, contentTranslation and isTranslationDisplayed. fromJson
 * records in a bit mask which defaulted parameters were actually read. When both
 * contentTranslation and isTranslationDisplayed were present, it calls the constructor directly.
 * Otherwise it calls Kotlin's synthetic defaults constructor through reflection, so the class
 * supplies the missing values; that constructor is looked up once and cached in constructorRef.
 * toJson writes all four properties.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_RTEWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.RTEWidgetSettings>() {
    private val options: JsonReader.Options = JsonReader.Options.of(
        *arrayOf<String>(
            "hideMobile",
            "htmlContent",
            "contentTranslation",
            "isTranslationDisplayed"
        )
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hideMobile")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "htmlContent")

    @Volatile
    private var constructorRef: Constructor<WidgetSettings.RTEWidgetSettings>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(WidgetSettings.RTEWidgetSettings)"
    }

    override fun fromJson(reader: JsonReader): WidgetSettings.RTEWidgetSettings {
        reader.beginObject()
        // Each cleared bit marks a constructor parameter with a default value that was read
        var mask = -1
        // Starts as false only so the Boolean has a value. When bit 3 of mask stays set, the
        // defaults constructor ignores this argument and uses the class default instead.
        var isTranslationDisplayed: Boolean? = false
        var contentTranslation: String? = null
        var htmlContent: String? = null
        var hideMobile: Boolean? = null

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    hideMobile =
                        booleanAdapter.fromJson(reader)
                    if (hideMobile == null) {
                        throw Util.unexpectedNull(
                            "hideMobile",
                            "hideMobile",
                            reader
                        )
                    }
                }

                1 -> {
                    // htmlContent is stored as read, with null allowed, and leaves mask unchanged.
                    htmlContent = nullableStringAdapter.fromJson(reader)
                }

                2 -> {
                    contentTranslation = nullableStringAdapter.fromJson(reader)
                    // -5 is ~4, which clears bit 2, the bit for the third constructor parameter,
                    // contentTranslation.
                    mask = mask and -5
                }

                3 -> {
                    isTranslationDisplayed =
                        booleanAdapter.fromJson(reader)
                    if (isTranslationDisplayed == null) {
                        throw Util.unexpectedNull(
                            "isTranslationDisplayed",
                            "isTranslationDisplayed",
                            reader
                        )
                    }
                    // -9 is ~8, which clears bit 3, the bit for isTranslationDisplayed.
                    mask = mask and -9
                }
            }
        }

        reader.endObject()
        // -13 is ~12, meaning bits 2 and 3 were both cleared. For example,
        // {"hideMobile":true,"contentTranslation":"x"} gives -1 and -5 = -5, not -13. That input
        // takes the reflective path, and isTranslationDisplayed comes from its default.
        if (mask == -13) {
            if (hideMobile == null) {
                throw Util.missingProperty("hideMobile", "hideMobile", reader)
            } else {
                return WidgetSettings.RTEWidgetSettings(
                    htmlContent = htmlContent,
                    contentTranslation = contentTranslation,
                    hideMobile = hideMobile,
                    isTranslationDisplayed = isTranslationDisplayed!!
                )
            }
        } else {
            // Some defaults are still needed: go through the synthetic defaults constructor
            val localConstructor: Constructor<WidgetSettings.RTEWidgetSettings>? =
                this.constructorRef
            val constructor: Constructor<WidgetSettings.RTEWidgetSettings>
            if (localConstructor == null) {
                val settingsClass =
                    WidgetSettings.RTEWidgetSettings::class.java
                // This is the signature of the synthetic constructor: the four properties in
                // declaration order, then the int mask and the default-constructor marker.
                // getDeclaredConstructor throws if these types do not match.
                val parameterTypes: Array<Class<out Any?>> = arrayOf(
                    Boolean::class.javaPrimitiveType!!,
                    String::class.java,
                    String::class.java,
                    Boolean::class.javaPrimitiveType!!,
                    Int::class.javaPrimitiveType!!,
                    Util.DEFAULT_CONSTRUCTOR_MARKER!!
                )
                val createdConstructor: Constructor<WidgetSettings.RTEWidgetSettings> =
                    settingsClass.getDeclaredConstructor(
                        *parameterTypes
                    )
                constructor = createdConstructor
                constructorRef = createdConstructor
            } else {
                constructor = localConstructor
            }

            // hideMobile is still required on this path. It is checked only after the constructor
            // has been found and cached.
            if (hideMobile == null) {
                throw Util.missingProperty("hideMobile", "hideMobile", reader)
            }

            // Arguments line up with parameterTypes. mask tells the constructor which parameters
            // to replace with defaults, and null fills the marker slot.
            return constructor.newInstance(
                hideMobile,
                htmlContent,
                contentTranslation,
                isTranslationDisplayed,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WidgetSettings.RTEWidgetSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Every property is passed to the writer, so defaults filled in during fromJson are
            // written out as ordinary values.
            writer.beginObject()
            writer.name("hideMobile")
            booleanAdapter.toJson(writer, value_.hideMobile)
            writer.name("htmlContent")
            nullableStringAdapter.toJson(writer, value_.htmlContent)
            writer.name("contentTranslation")
            nullableStringAdapter.toJson(writer, value_.contentTranslation)
            writer.name("isTranslationDisplayed")
            booleanAdapter.toJson(writer, value_.isTranslationDisplayed)
            writer.endObject()
        }
    }
}
