/*
 * Converts DividerWidgetSettings to and from a JSON object with the keys "hideMobile" and "text".
 * fromJson reads the keys in any order into local variables and uses a bit mask to record whether
 * hideMobile was present. It then builds the object with the normal constructor, or with a
 * reflective constructor that fills in Kotlin default values when hideMobile is absent. toJson
 * always writes both keys in a fixed order through the same value adapters.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.DividerWidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_DividerWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DividerWidgetSettings>() {
  @Volatile
  private var constructorRef: Constructor<DividerWidgetSettings>? = null

  /**
   * selectName returns a key's index in this list, so the order here must match the branch numbers
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "text")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "hideMobile")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "text")

  override fun toString(): String = "GeneratedJsonAdapter(WidgetSettings.DividerWidgetSettings)"

  override fun fromJson(reader: JsonReader): DividerWidgetSettings {
    // This value is a placeholder: if the key is absent its mask bit stays set, and the
    // constructor ignores this false and uses the default instead.
    var hideMobile: Boolean = false
    var text: String? = null
    // A cleared bit marks a parameter with a default value that was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for hideMobile throws instead of falling back to the default. A repeated
          // key overwrites the earlier value.
          hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
          mask0 = mask0 and 1.inv()
        }
        // text clears no mask bit, so an absent key and a JSON null both reach the constructor as
        // null.
        1 -> text = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 is -1 with only bit 0 cleared, which means hideMobile was read and no default is needed.
    if (mask0 == -2) {
      return DividerWidgetSettings(
          hideMobile = hideMobile,
          text = text
      )
    }
    // Missing values are filled in by the constructor that applies default values.
    val localConstructor: Constructor<DividerWidgetSettings> = this.constructorRef
        ?: DividerWidgetSettings::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // The mask tells this constructor which parameters to default, and the trailing null fills its
    // marker parameter.
    return localConstructor.newInstance(hideMobile, text, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: DividerWidgetSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value_.hideMobile)
    writer.name("text")
    nullableStringAdapter.toJson(writer, value_.text)
    writer.endObject()
  }
}
