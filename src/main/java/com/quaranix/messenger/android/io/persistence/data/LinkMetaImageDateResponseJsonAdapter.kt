/*
 * Reads and writes LinkMetaImageDateResponse as a JSON object with one optional url key. An absent
 * key, a JSON null and an empty object all yield a null url. Any other keys are skipped with their
 * values.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * LinkMetaImageDateResponse JsonAdapter
 *
 */
class LinkMetaImageDateResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LinkMetaImageDateResponse>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("url")
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "url",
    )

  override fun fromJson(reader: JsonReader): LinkMetaImageDateResponse {
    reader.beginObject()
    var url: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> url = nullableStringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return LinkMetaImageDateResponse(
      url = url,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: LinkMetaImageDateResponse?,
  ) {
    // A null value is rejected; writing one requires a nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.endObject()
  }

  /**
   * 47 is the exact length of the built string.
   */
  override fun toString(): String =
    buildString(47) {
      append("GeneratedJsonAdapter(").append("LinkMetaImageDateResponse").append(')')
    }
}
