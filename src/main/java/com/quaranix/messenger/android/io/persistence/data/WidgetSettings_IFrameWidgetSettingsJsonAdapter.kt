/*
 * Converts IFrameWidgetSettings to and from a JSON object with the keys "hideMobile", "url",
 * "height" and "scrolling". Because no mask or reflective constructor is used, fromJson always
 * calls the constructor directly. hideMobile is mandatory, and an absent key or a JSON null for it
 * throws. The other three values are taken as read, so an absent key or a JSON null leaves them
 * null. toJson writes all four keys in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.IFrameWidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetSettings_IFrameWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<IFrameWidgetSettings>() {
  /**
   * Each name's index is the branch number in fromJson's when block.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "url", "height", "scrolling")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "hideMobile")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "url")

  /**
   * The boxed Int type lets the adapter accept and return null, which a primitive int adapter
   * would reject.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
      moshi.adapter(Int::class.javaObjectType, emptySet(), "height")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "scrolling")

  override fun toString(): String = "GeneratedJsonAdapter(WidgetSettings.IFrameWidgetSettings)"

  override fun fromJson(reader: JsonReader): IFrameWidgetSettings {
    // Starts as null so that a missing key can be detected after the loop, unlike the other
    // adapters that start with a false placeholder.
    var hideMobile: Boolean? = null
    var url: String? = null
    var height: Int? = null
    var scrolling: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null throws unexpectedNull here, while a missing key throws missingProperty
        // after the loop.
        0 -> hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
        1 -> url = nullableStringAdapter.fromJson(reader)
        2 -> height = nullableIntAdapter.fromJson(reader)
        3 -> scrolling = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are consumed with their values, so extra fields do not stop parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only hideMobile is checked. url, height and scrolling pass through as null when they are
    // absent.
    return IFrameWidgetSettings(
        hideMobile = hideMobile ?: throw Util.missingProperty("hideMobile", "hideMobile", reader),
        url = url,
        height = height,
        scrolling = scrolling
    )
  }

  override fun toJson(writer: JsonWriter, value_: IFrameWidgetSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value_.hideMobile)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    writer.name("height")
    // A null height goes through the nullable adapter. The writer's serializeNulls setting decides
    // whether the pair is written.
    nullableIntAdapter.toJson(writer, value_.height)
    writer.name("scrolling")
    nullableBooleanAdapter.toJson(writer, value_.scrolling)
    writer.endObject()
  }
}
