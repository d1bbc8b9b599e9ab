/*
 * Converts VideoData to and from a JSON object with the keys url and thumbnail, both optional and
 * nullable. When the adapter is built, Moshi supplies a String adapter for url and its own adapter
 * for ThumbNail, and both are reused on every call.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.io.IOException

class VideoDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<VideoData>() {


  /**
   * The order of these names matters: selectName returns the matched key's index, so 0 means url
   * and 1 means thumbnail in fromJson.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("url", "thumbnail")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java,
          setOf(), "url")

  private val nullableThumbNailAdapter: JsonAdapter<ThumbNail?> =
      moshi.adapter(ThumbNail::class.java,
          setOf(), "thumbnail")


  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): VideoData {
    var url: String? = null
    var thumbnail: ThumbNail? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A missing key leaves its field null and an unknown key is skipped. A repeated key keeps
      // its last value, so an empty object yields VideoData(null, null).
      when (reader.selectName(options)) {
        0 -> url = nullableStringAdapter.fromJson(reader)
        1 -> thumbnail = nullableThumbNailAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return VideoData(
        url = url,
        thumbnail = thumbnail
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value: VideoData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("thumbnail")
    nullableThumbNailAdapter.toJson(writer, value.thumbnail)
    writer.endObject()
  }

  /**
   * The buildString capacity is only an initial size hint and does not limit the result.
   */
  override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("VideoData").append(')')
      }
}
