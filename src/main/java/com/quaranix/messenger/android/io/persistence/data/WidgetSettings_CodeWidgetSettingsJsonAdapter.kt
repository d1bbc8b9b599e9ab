/*
 * Converts WidgetSettings.CodeWidgetSettings to and from a JSON object with hideMobile and three
 * optional text fields: jsContent, cssContent and htmlContent. One nullable String adapter serves
 * all three. hideMobile must be present and non-null, and a missing hideMobile is reported only
 * after the whole object has been read. The constructor is called directly because this class has
 * no default path.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import com.squareup.moshi.internal.Util as JsonSupport

class WidgetSettings_CodeWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetSettings.CodeWidgetSettings>() {


  private val options: JsonReader.Options =
      JsonReader.Options.of("hideMobile", "jsContent", "cssContent", "htmlContent")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType,
          setOf(), "hideMobile")

  /**
   * Shared by jsContent, cssContent and htmlContent for both reading and writing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java,
          setOf(), "jsContent")


  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): WidgetSettings.CodeWidgetSettings {
    var hideMobile: Boolean? = null
    var jsContent: String? = null
    var cssContent: String? = null
    var htmlContent: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> hideMobile = booleanAdapter.fromJson(reader) ?: throw JsonSupport.unexpectedNull("hideMobile", "hideMobile", reader)
        // Each content field accepts null or absence and is then left null.
        1 -> jsContent = nullableStringAdapter.fromJson(reader)
        2 -> cssContent = nullableStringAdapter.fromJson(reader)
        3 -> htmlContent = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Named arguments make the constructor's order independent of the JSON order. Only hideMobile
    // can fail here, through missingProperty, when its key never appeared.
    return WidgetSettings.CodeWidgetSettings(
        jsContent = jsContent,
        cssContent = cssContent,
        htmlContent = htmlContent,
        hideMobile = hideMobile ?: throw JsonSupport.missingProperty("hideMobile", "hideMobile", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: WidgetSettings.CodeWidgetSettings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in a fixed order, hideMobile first, whatever order the input had.
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)
    writer.name("jsContent")
    nullableStringAdapter.toJson(writer, value.jsContent)
    writer.name("cssContent")
    nullableStringAdapter.toJson(writer, value.cssContent)
    writer.name("htmlContent")
    nullableStringAdapter.toJson(writer, value.htmlContent)
    writer.endObject()
  }

  override fun toString(): String = buildString(55) {
        append("GeneratedJsonAdapter(").append("WidgetSettings.CodeWidgetSettings").append(')')
      }
}
