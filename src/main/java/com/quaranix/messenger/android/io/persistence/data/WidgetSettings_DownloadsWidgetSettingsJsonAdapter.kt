/*
 * Converts DownloadsWidgetSettings to and from a JSON object with the keys "hideMobile", "files"
 * and "title". fromJson collects values key by key, delegating the "files" array to a Moshi list
 * adapter for WidgetAppResponse elements. Only hideMobile is tracked in the mask. When hideMobile
 * is present the normal constructor is called; otherwise a cached reflective constructor receives
 * the mask and supplies the default. toJson writes the three keys in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.Types
import com.quaranix.messenger.android.io.model.receive.WidgetAppResponse
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.DownloadsWidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_DownloadsWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DownloadsWidgetSettings>() {
  /**
   * Lazily cached constructor that applies defaults. The volatile write lets later calls on any
   * thread skip the reflection lookup.
   */
  @Volatile
  private var constructorRef: Constructor<DownloadsWidgetSettings>? = null

  /**
   * The order of these names must match the indices handled in the when block.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("hideMobile", "files", "title")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "hideMobile")

  /**
   * The parameterized List<WidgetAppResponse> type makes Moshi decode every array element with the
   * WidgetAppResponse adapter.
   */
  private val nullableListOfWidgetAppResponseAdapter: JsonAdapter<List<WidgetAppResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WidgetAppResponse::class.java), emptySet(), "files")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "title")

  override fun toString(): String = "GeneratedJsonAdapter(WidgetSettings.DownloadsWidgetSettings)"

  override fun fromJson(reader: JsonReader): DownloadsWidgetSettings {
    // Used only when the key is present; otherwise the default constructor replaces it.
    var hideMobile: Boolean = false
    var files: List<WidgetAppResponse>? = null
    var title: String? = null
    // A cleared bit marks a parameter with a default value that was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A key that appears twice keeps its last value.
      when (reader.selectName(options)) {
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
          mask0 = mask0 and 1.inv()
        }
        // files and title clear no mask bit, so an absent key and a JSON null both leave them
        // null.
        1 -> files = nullableListOfWidgetAppResponseAdapter.fromJson(reader)
        2 -> title = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"hideMobile":true} clears bit 0 and gives -2, so this branch is taken. {} leaves
    // -1 and falls through to the reflective path.
    if (mask0 == -2) {
      return DownloadsWidgetSettings(
          hideMobile = hideMobile,
          files = files,
          title = title
      )
    }
    // Missing values are filled in by the constructor that applies default values.
    val localConstructor: Constructor<DownloadsWidgetSettings> = this.constructorRef
        ?: DownloadsWidgetSettings::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            List::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // The argument order must match the parameter types in getDeclaredConstructor. The mask comes
    // after the properties and the null marker comes last.
    return localConstructor.newInstance(hideMobile, files, title, mask0, null)
  }

  override fun toJson(writer: JsonWriter, value_: DownloadsWidgetSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value_.hideMobile)
    writer.name("files")
    // A null list is passed to the nullable adapter. Whether the pair then appears in the output
    // depends on the writer's serializeNulls setting.
    nullableListOfWidgetAppResponseAdapter.toJson(writer, value_.files)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.endObject()
  }
}
