/*
 * Reads and writes LinkBlockResponse as a JSON object with a type string and a data object. The
 * data object is parsed by the LinkBlockDataResponse adapter, which enforces its own required link
 * and meta. Both keys here are required and non-null, and unknown keys are skipped.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

/**
 * LinkBlockResponse JsonAdapter
 *
 */
class LinkBlockResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LinkBlockResponse>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of("type", "data")
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "type",
    )
  private val linkBlockDataResponseAdapter: JsonAdapter<LinkBlockDataResponse> =
    moshi.adapter(
      LinkBlockDataResponse::class.java,
      emptySet(),
      "data",
    )

  override fun fromJson(reader: JsonReader): LinkBlockResponse {
    reader.beginObject()
    var type: String? = null
    // Named data_ locally; error messages report the property as data_ with JSON name data.
    var `data_`: LinkBlockDataResponse? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> type =
          stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
            "type",
            "type",
            reader,
          )
        1 -> `data_` =
          linkBlockDataResponseAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
            "data_",
            "data",
            reader,
          )
      }
    }
    // An absent type or data raises missingProperty here, after all keys are read in whatever
    // order.
    reader.endObject()
    return LinkBlockResponse(
      type = type ?: throw JsonUtil.missingProperty("type", "type", reader),
      data = `data_` ?: throw JsonUtil.missingProperty("data_", "data", reader),
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: LinkBlockResponse?,
  ) {
    // A null value is rejected; writing one requires a nullSafe() wrapper.
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("type")
    stringAdapter.toJson(writer, value.type)
    writer.name("data")
    linkBlockDataResponseAdapter.toJson(writer, value.data)
    writer.endObject()
  }

  /**
   * 39 is the exact length of the built string.
   */
  override fun toString(): String =
    buildString(39) {
      append("GeneratedJsonAdapter(").append("LinkBlockResponse").append(')')
    }
}
