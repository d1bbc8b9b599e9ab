/*
 * Converts HeadlineWidgetSettings to and from a JSON object with the keys "hideMobile", "text" and
 * "size". text and size are non-null, so fromJson rejects a JSON null for them right away and
 * rejects a missing key after the object has been read. hideMobile may be absent, and the mask
 * then routes construction through a cached reflective constructor that applies its default. Both
 * construction paths repeat the missing-key checks. toJson writes all three keys in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.HeadlineWidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_HeadlineWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<HeadlineWidgetSettings>() {
  @Volatile
  private var constructorRef: Constructor<HeadlineWidgetSettings>? = null

  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "text", "size")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "hideMobile")

  /**
   * Non-null adapter. Null handling happens at the call sites in fromJson, which throw with the
   * property name.
   */
  private val stringAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "text")

  /**
   * Delegates the JSON form of the size value to whatever adapter Moshi provides for
   * HeadlineTextSize.
   */
  private val headlineTextSizeAdapter: JsonAdapter<HeadlineTextSize> =
      moshi.adapter(HeadlineTextSize::class.java, emptySet(), "size")

  override fun toString(): String = "GeneratedJsonAdapter(WidgetSettings.HeadlineWidgetSettings)"

  override fun fromJson(reader: JsonReader): HeadlineWidgetSettings {
    var hideMobile: Boolean = false
    // Nullable locals let the code tell a missing text or size apart after the loop, even though
    // the properties themselves are non-null.
    var text: String? = null
    var size: HeadlineTextSize? = null
    // A cleared bit marks a parameter with a default value that was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
          mask0 = mask0 and 1.inv()
        }
        // A present but null text throws unexpectedNull. A missing text is caught later by
        // missingProperty.
        1 -> text = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("text", "text", reader)
        2 -> size = headlineTextSizeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("size", "size", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Only hideMobile clears a mask bit, so -2 means it was read. text and size still have to be
    // checked here.
    if (mask0 == -2) {
      return HeadlineWidgetSettings(
          hideMobile = hideMobile,
          text = text ?: throw Util.missingProperty("text", "text", reader),
          size = size ?: throw Util.missingProperty("size", "size", reader)
      )
    }
    // Missing values are filled in by the constructor that applies default values.
    val localConstructor: Constructor<HeadlineWidgetSettings> = this.constructorRef
        ?: HeadlineWidgetSettings::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            String::class.java,
            HeadlineTextSize::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // The missing-property checks appear again because this path is reached whenever hideMobile
    // was absent, whether or not text and size were read.
    return localConstructor.newInstance(
        hideMobile,
        text ?: throw Util.missingProperty("text", "text", reader),
        size ?: throw Util.missingProperty("size", "size", reader),
        mask0,
        null
    )
  }

  /**
   * Writes every property, including the default hideMobile value when the object was built with
   * it.
   */
  override fun toJson(writer: JsonWriter, value_: HeadlineWidgetSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value_.hideMobile)
    writer.name("text")
    stringAdapter.toJson(writer, value_.text)
    writer.name("size")
    headlineTextSizeAdapter.toJson(writer, value_.size)
    writer.endObject()
  }
}
