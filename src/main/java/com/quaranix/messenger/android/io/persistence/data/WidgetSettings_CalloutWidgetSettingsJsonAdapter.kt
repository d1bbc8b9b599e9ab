/*
 * Converts WidgetSettings.CalloutWidgetSettings to and from a JSON object with hideMobile, text
 * and calloutScreen. The calloutScreen key holds a CalloutAlertType read by the adapter Moshi
 * provides for that type. hideMobile and calloutScreen are required and text may be null or
 * absent. fromJson collects all values in locals, validates the required ones after endObject, and
 * then calls the constructor directly.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException
import com.squareup.moshi.internal.Util as JsonSupport

class WidgetSettings_CalloutWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<WidgetSettings.CalloutWidgetSettings>() {


  private val options: JsonReader.Options =
      JsonReader.Options.of("hideMobile", "text", "calloutScreen")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType,
          setOf(), "hideMobile")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java,
          setOf(), "text")

  /**
   * Moshi uses the last argument of adapter() only as the field name in its error messages.
   */
  private val calloutAlertTypeAdapter: JsonAdapter<CalloutAlertType> =
      moshi.adapter(CalloutAlertType::class.java,
          setOf(), "calloutScreen")


  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): WidgetSettings.CalloutWidgetSettings {
    var hideMobile: Boolean? = null
    var text: String? = null
    var calloutScreen: CalloutAlertType? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for hideMobile or calloutScreen fails at once through unexpectedNull, while
        // a null text is accepted.
        0 -> hideMobile = booleanAdapter.fromJson(reader) ?: throw JsonSupport.unexpectedNull("hideMobile", "hideMobile", reader)
        1 -> text = nullableStringAdapter.fromJson(reader)
        2 -> calloutScreen = calloutAlertTypeAdapter.fromJson(reader) ?: throw JsonSupport.unexpectedNull("calloutScreen", "calloutScreen", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Both required values are checked only after endObject, so a missing one is reported once the
    // whole object has been read.
    return WidgetSettings.CalloutWidgetSettings(
        hideMobile = hideMobile ?: throw JsonSupport.missingProperty("hideMobile", "hideMobile", reader),
        text = text,
        calloutScreen = calloutScreen ?: throw JsonSupport.missingProperty("calloutScreen", "calloutScreen", reader)
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: WidgetSettings.CalloutWidgetSettings?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value.text)
    // The key written here must match the one in options, or written JSON would not read back.
    writer.name("calloutScreen")
    calloutAlertTypeAdapter.toJson(writer, value.calloutScreen)
    writer.endObject()
  }

  override fun toString(): String = buildString(58) {
        append("GeneratedJsonAdapter(").append("WidgetSettings.CalloutWidgetSettings").append(')')
      }
}
