/*
 * Converts ImageSource to and from a JSON object with ten known keys, using three delegate
 * adapters from the Moshi instance. fromJson records in a bit mask which keys it saw. If all ten
 * appeared, it calls the constructor directly. Otherwise it uses Kotlin's default-argument
 * constructor, found by reflection and cached, so absent properties take ImageSource's declared
 * defaults. toJson writes the ten names in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util as JsonUtil

/**
 * ImageSource JsonAdapter
 *
 */
class ImageSourceJsonAdapter(moshi: Moshi) : JsonAdapter<ImageSource>() {
  @Volatile
  private var constructorRef: Constructor<ImageSource>? = null

  /**
   * selectName returns a key's index in this list, which is the case number and bit position in
   * fromJson, or -1 for an unknown key.
   */
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "width",
      "height",
      "url",
      "alt",
      "orientation",
      "originalMimeType",
      "localUri",
      "isLoaded",
      "modified",
      "downloadUrl",
    )
  /**
   * Shared by width, height and orientation; it accepts JSON null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> =
    moshi.adapter(
      Int::class.javaObjectType,
      emptySet(),
      "width",
    )
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "url",
    )
  /**
   * Non-null primitive adapter, so a JSON null for isLoaded is rejected.
   */
  private val booleanAdapter: JsonAdapter<Boolean> =
    moshi.adapter(
      Boolean::class.javaPrimitiveType!!,
      emptySet(),
      "isLoaded",
    )

  override fun fromJson(reader: JsonReader): ImageSource {
    reader.beginObject()
    // Each cleared bit marks a property that was present in the JSON
    var mask0 = -1
    var width: Int? = null
    var height: Int? = null
    var url: String? = null
    var alt: String? = null
    var orientation: Int? = null
    var originalMimeType: String? = null
    var localUri: String? = null
    // If isLoaded is absent, bit 0x80 stays set and the constructor default replaces this false.
    var isLoaded = false
    var modified: String? = null
    var downloadUrl: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null still clears the bit, so null overrides the default; a repeated key keeps
          // its last value.
          width = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          height = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          url = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          alt = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          orientation = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          originalMimeType = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          localUri = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          // A JSON null here throws instead of falling back to the default.
          isLoaded =
            booleanAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
              "isLoaded",
              "isLoaded",
              reader,
            )
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          modified = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          downloadUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x200.inv()
        }
      }
    }
    reader.endObject()
    // -1024 is -1 with the low ten bits cleared, meaning every key was seen. Example: JSON with
    // only width and url leaves mask0 at -6 (bits 0 and 2 cleared), so the reflective path runs.
    if (mask0 == -1024) {
      return ImageSource(
        width = width,
        height = height,
        url = url,
        alt = alt,
        orientation = orientation,
        originalMimeType = originalMimeType,
        localUri = localUri,
        isLoaded = isLoaded,
        modified = modified,
        downloadUrl = downloadUrl,
      )
    }
    // Missing properties fall back to their defaults via the synthetic constructor
    val localConstructor: Constructor<ImageSource> =
      this.constructorRef
        ?: ImageSource::class.java
          .getDeclaredConstructor(
            Int::class.javaObjectType,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            Int::class.javaObjectType,
            String::class.java,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            JsonUtil.DEFAULT_CONSTRUCTOR_MARKER,
          ).also { this.constructorRef = it }
    // Set bits in the trailing mask tell the constructor which arguments to replace with defaults;
    // the marker is passed as null.
    return localConstructor.newInstance(
      width,
      height,
      url,
      alt,
      orientation,
      originalMimeType,
      localUri,
      isLoaded,
      modified,
      downloadUrl,
      mask0,
      null,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: ImageSource?,
  ) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    // Nulls are passed to the writer, whose serializeNulls setting decides whether they appear.
    writer.beginObject()
    writer.name("width")
    nullableIntAdapter.toJson(writer, value.width)
    writer.name("height")
    nullableIntAdapter.toJson(writer, value.height)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("alt")
    nullableStringAdapter.toJson(writer, value.alt)
    writer.name("orientation")
    nullableIntAdapter.toJson(writer, value.orientation)
    writer.name("originalMimeType")
    nullableStringAdapter.toJson(writer, value.originalMimeType)
    writer.name("localUri")
    nullableStringAdapter.toJson(writer, value.localUri)
    writer.name("isLoaded")
    booleanAdapter.toJson(writer, value.isLoaded)
    writer.name("modified")
    nullableStringAdapter.toJson(writer, value.modified)
    writer.name("downloadUrl")
    nullableStringAdapter.toJson(writer, value.downloadUrl)
    writer.endObject()
  }

  /**
   * 33 is the exact length of the built string.
   */
  override fun toString(): String =
    buildString(33) {
      append("GeneratedJsonAdapter(").append("ImageSource").append(')')
    }
}
