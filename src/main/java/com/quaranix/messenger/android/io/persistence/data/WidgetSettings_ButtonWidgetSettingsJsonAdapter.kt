/*
 * Converts WidgetSettings.ButtonWidgetSettings to and from a JSON object in which the url key
 * holds the buttonUrl property. hideMobile and buttonType are required. Each is kept in a nullable
 * local during the read loop so that absence can be detected, then checked when the object is
 * built. text and url share one nullable String adapter, and buttonType uses the adapter Moshi
 * provides for ButtonType.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import com.squareup.moshi.internal.Util as JsonSupport

class WidgetSettings_ButtonWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetSettings.ButtonWidgetSettings>() {


  private val options: JsonReader.Options =
      JsonReader.Options.of("hideMobile", "text", "url", "buttonType")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType,
          setOf(), "hideMobile")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java,
          setOf(), "text")

  private val buttonTypeAdapter: JsonAdapter<ButtonType> =
      moshi.adapter(ButtonType::class.java,
          setOf(), "buttonType")


  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): WidgetSettings.ButtonWidgetSettings {
    // Nullable only so a missing key can be detected. This class has no default path, so every
    // value goes straight to the constructor.
    var hideMobile: Boolean? = null
    var text: String? = null
    var buttonUrl: String? = null
    var buttonType: ButtonType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> hideMobile = booleanAdapter.fromJson(reader) ?: throw JsonSupport.unexpectedNull("hideMobile", "hideMobile", reader)
        1 -> text = nullableStringAdapter.fromJson(reader)
        // The url key fills buttonUrl, and toJson writes buttonUrl back under url, so the two
        // names must stay paired.
        2 -> buttonUrl = nullableStringAdapter.fromJson(reader)
        3 -> buttonType = buttonTypeAdapter.fromJson(reader) ?: throw JsonSupport.unexpectedNull("buttonType", "buttonType", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing hideMobile or buttonType throws a JsonDataException from missingProperty here,
    // after the whole object has been consumed. An explicit null was already rejected inside the
    // loop.
    return WidgetSettings.ButtonWidgetSettings(
        hideMobile = hideMobile ?: throw JsonSupport.missingProperty("hideMobile", "hideMobile", reader),
        text = text,
        buttonUrl = buttonUrl,
        buttonType = buttonType ?: throw JsonSupport.missingProperty("buttonType", "buttonType", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: WidgetSettings.ButtonWidgetSettings?) {
    // Only a non-null value can be written. Wrapping the adapter with nullSafe() lets a null be
    // written as JSON null instead.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.buttonUrl)
    writer.name("buttonType")
    buttonTypeAdapter.toJson(writer, value.buttonType)
    writer.endObject()
  }

  override fun toString(): String = buildString(57) {
        append("GeneratedJsonAdapter(").append("WidgetSettings.ButtonWidgetSettings").append(')')
      }
}
