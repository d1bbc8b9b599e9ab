/*
 * Converts ImageWidgetSettings to and from a JSON object with seven keys. fromJson reads values in
 * any order into locals and clears one mask bit for each parameter that has a default (hideMobile,
 * width, height) when its key appears. If all three were read, the normal constructor is called.
 * Otherwise a cached reflective constructor receives the mask and fills in the defaults for the
 * bits that are still set. The string and float adapters are each shared by several properties.
 * toJson writes every key in declaration order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.ImageWidgetSettings
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WidgetSettings_ImageWidgetSettingsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ImageWidgetSettings>() {
  @Volatile
  private var constructorRef: Constructor<ImageWidgetSettings>? = null

  /**
   * The position of each name in this list is the index that selectName returns and the when block
   * matches, so reordering breaks the mapping.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("hideMobile", "imageId", "imageSenderId", "url", "width", "height", "linkTarget")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.java, emptySet(), "hideMobile")

  /**
   * Shared by imageId, imageSenderId and url. The "imageId" argument only names the first of them.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "imageId")

  /**
   * Shared by width and height. The boxed Float type permits null values.
   */
  private val nullableFloatAdapter: JsonAdapter<Float?> =
      moshi.adapter(Float::class.javaObjectType, emptySet(), "width")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "linkTarget")

  override fun toString(): String = "GeneratedJsonAdapter(WidgetSettings.ImageWidgetSettings)"

  override fun fromJson(reader: JsonReader): ImageWidgetSettings {
    var hideMobile: Boolean = false
    var imageId: String? = null
    var imageSenderId: String? = null
    var url: String? = null
    var width: Float? = null
    var height: Float? = null
    var linkTarget: Boolean? = null
    // A cleared bit marks a parameter with a default value that was read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          hideMobile = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hideMobile", "hideMobile", reader)
          mask0 = mask0 and 1.inv()
        }
        1 -> imageId = nullableStringAdapter.fromJson(reader)
        2 -> imageSenderId = nullableStringAdapter.fromJson(reader)
        3 -> url = nullableStringAdapter.fromJson(reader)
        // Bit 4 corresponds to width, the fifth constructor parameter, because each mask bit
        // matches a parameter position.
        4 -> {
          // A JSON null still clears the bit, so an explicit null is passed through as null
          // instead of being replaced by the default.
          width = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        // Bit 5 (0x20) corresponds to height, the sixth parameter.
        5 -> {
          height = nullableFloatAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        // imageId, imageSenderId, url and linkTarget clear no bits, so they reach either
        // constructor exactly as read, or null.
        6 -> linkTarget = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -50: hideMobile, width and height were all read.
    if (mask0 == -50) {
      // Clearing bits 1, 16 and 32 from -1 subtracts 49, which gives -50.
      return ImageWidgetSettings(
          hideMobile = hideMobile,
          imageId = imageId,
          imageSenderId = imageSenderId,
          url = url,
          width = width,
          height = height,
          linkTarget = linkTarget
      )
    }
    // Missing values are filled in by the constructor that applies default values.
    val localConstructor: Constructor<ImageWidgetSettings> = this.constructorRef
        ?: ImageWidgetSettings::class.java.getDeclaredConstructor(
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            String::class.java,
            Float::class.javaObjectType,
            Float::class.javaObjectType,
            Boolean::class.javaObjectType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
    // Example: a document with only hideMobile and width gives -1 - 1 - 16 = -18. Bit 0x20 stays
    // set, so this constructor applies the default for height and keeps the explicit values.
    return localConstructor.newInstance(
        hideMobile,
        imageId,
        imageSenderId,
        url,
        width,
        height,
        linkTarget,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value_: ImageWidgetSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hideMobile")
    booleanAdapter.toJson(writer, value_.hideMobile)
    writer.name("imageId")
    nullableStringAdapter.toJson(writer, value_.imageId)
    writer.name("imageSenderId")
    nullableStringAdapter.toJson(writer, value_.imageSenderId)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value_.url)
    // width and height are written even when they hold defaults, so reading the output back takes
    // the direct constructor path.
    writer.name("width")
    nullableFloatAdapter.toJson(writer, value_.width)
    writer.name("height")
    nullableFloatAdapter.toJson(writer, value_.height)
    writer.name("linkTarget")
    nullableBooleanAdapter.toJson(writer, value_.linkTarget)
    writer.endObject()
  }
}
