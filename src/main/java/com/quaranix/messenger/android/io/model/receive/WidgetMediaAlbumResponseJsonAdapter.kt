/*
 * Reads and writes WidgetMediaAlbumResponse through one shared nullable String adapter used for
 * all three keys. No key is required. An absent or null key leaves its property null, and unknown
 * keys are skipped. An empty object therefore decodes to an album with every field null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WidgetMediaAlbumResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetMediaAlbumResponse>() {
  /**
   * selectName maps title, description and location to 0, 1 and 2, which match the when branches
   * below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "description", "location")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(),
      "title")

  override fun fromJson(reader: JsonReader): WidgetMediaAlbumResponse {
    var title: String? = null
    var description: String? = null
    var location: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> location = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // After selectName returns -1, skipName consumes the unmatched name and skipValue then
          // consumes its value, so the loop stays on the next key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WidgetMediaAlbumResponse(
        title = title,
        description = description,
        location = location
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetMediaAlbumResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value_.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value_.location)
    writer.endObject()
  }

  /**
   * The capacity of 46 is 21 + 24 + 1 characters, the exact length of the built text.
   */
  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WidgetMediaAlbumResponse").append(')') }
}
