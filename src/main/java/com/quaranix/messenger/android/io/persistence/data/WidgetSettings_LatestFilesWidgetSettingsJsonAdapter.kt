/*
 * Converts a LatestFilesWidgetSettings to and from a JSON object with Moshi, using one sub-adapter
 * per property type. fromJson collects values by name, skips unknown names, and after endObject
 * requires filesCount, raising a missing-property error if it never appeared. Whether hideMobile
 * was read decides between calling the constructor directly and calling the synthetic defaults
 * constructor found by reflection and cached in constructorRef. toJson always writes all four
 * properties in one order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.receive.WidgetAppResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil
import java.lang.reflect.Constructor

class WidgetSettings_LatestFilesWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.LatestFilesWidgetSettings>() {
  /**
   * Indices 0 to 3 returned by selectName follow this order and must stay in step with the
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "app", "filesCount",
      "title")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hideMobile")

  /**
   * Nullable, so an absent or null "app" leaves the property null instead of failing.
   */
  private val nullableWidgetAppResponseAdapter: JsonAdapter<WidgetAppResponse?> =
      moshi.adapter(WidgetAppResponse::class.java, emptySet(), "app")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "filesCount")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  @Volatile
  private var constructorRef: Constructor<WidgetSettings.LatestFilesWidgetSettings>? = null

  override fun fromJson(reader: JsonReader): WidgetSettings.LatestFilesWidgetSettings {
    // Placeholder only; if hideMobile is missing, bit 0 of mask stays set and the class's own
    // default replaces this false.
    var hideMobile: Boolean? = false
    var app: WidgetAppResponse? = null
    var filesCount: Int? = null
    var title: String? = null
    reader.beginObject()
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // Only this branch clears a mask bit, turning -1 into 0xfffffffe.
          hideMobile = booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("hideMobile",
              "hideMobile", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          app = nullableWidgetAppResponseAdapter.fromJson(reader)
        }
        2 -> {
          // filesCount may not be JSON null; its absence is reported separately after the loop.
          filesCount = intAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull("filesCount",
              "filesCount", reader)
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // Example: input {"filesCount":5} never clears bit 0, so mask stays -1, the direct call is
    // skipped and hideMobile takes its default.
    return if (mask == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly.
      WidgetSettings.LatestFilesWidgetSettings(hideMobile as Boolean,
          app
          , filesCount ?: throw JsonUtil.missingProperty("filesCount", "filesCount", reader),
          title)
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<WidgetSettings.LatestFilesWidgetSettings> =
          this.constructorRef ?: WidgetSettings.LatestFilesWidgetSettings::class.java
          .getDeclaredConstructor(Boolean::class.javaPrimitiveType, WidgetAppResponse::class.java,
              Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
              JsonUtil.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Stored so later reads skip getDeclaredConstructor; the extra int and marker
            // parameters belong to Kotlin's defaults constructor.
            this.constructorRef = it
          }
      // Passing mask lets the constructor apply defaults for set bits, and null fills the marker
      // slot.
      localConstructor.newInstance(hideMobile, app,
          filesCount ?: throw JsonUtil.missingProperty("filesCount", "filesCount", reader), title,
          mask, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: WidgetSettings.LatestFilesWidgetSettings?) {
    // Nullable input is declared only to match the JsonAdapter signature; null is refused here.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value.hideMobile)

    writer.name("app")
    nullableWidgetAppResponseAdapter.toJson(writer, value.app)

    writer.name("filesCount")
    intAdapter.toJson(writer, value.filesCount)

    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)

    writer.endObject()
  }

  /**
   * 62 equals the 21-character prefix, the 40-character class name and the closing parenthesis.
   */
  override fun toString(): String = StringBuilder(62)
      .append("GeneratedJsonAdapter(").append("WidgetSettings.LatestFilesWidgetSettings")
      .append(')').toString()
}
