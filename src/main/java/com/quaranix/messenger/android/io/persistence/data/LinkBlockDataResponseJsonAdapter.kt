/*
 * Reads and writes LinkBlockDataResponse as a JSON object with link and meta keys. link goes
 * through a String adapter, and meta goes through the LinkMetaDataResponse adapter from Moshi.
 * Both are required. A JSON null fails as soon as it is read, while an absent key fails only after
 * the whole object is consumed.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtil

/**
 * LinkBlockDataResponse JsonAdapter
 *
 */
class LinkBlockDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LinkBlockDataResponse>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "link",
      "meta",
    )
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "link",
    )
  private val linkMetaDataResponseAdapter: JsonAdapter<LinkMetaDataResponse> =
    moshi.adapter(
      LinkMetaDataResponse::class.java,
      emptySet(),
      "meta",
    )

  override fun fromJson(reader: JsonReader): LinkBlockDataResponse {
    reader.beginObject()
    var link: String? = null
    var meta: LinkMetaDataResponse? = null
    while (reader.hasNext()) {
      // Unknown keys are skipped; a repeated key keeps its last value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> link =
          stringAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
            "link",
            "link",
            reader,
          )
        1 -> meta =
          linkMetaDataResponseAdapter.fromJson(reader) ?: throw JsonUtil.unexpectedNull(
            "meta",
            "meta",
            reader,
          )
      }
    }
    // Absence is checked only after endObject, once every key has had a chance to appear in any
    // order.
    reader.endObject()
    return LinkBlockDataResponse(
      link = link ?: throw JsonUtil.missingProperty("link", "link", reader),
      meta = meta ?: throw JsonUtil.missingProperty("meta", "meta", reader),
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: LinkBlockDataResponse?,
  ) {
    // A null value is rejected; writing one requires wrapping this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("link")
    stringAdapter.toJson(writer, value.link)
    writer.name("meta")
    linkMetaDataResponseAdapter.toJson(writer, value.meta)
    writer.endObject()
  }

  /**
   * 43 is the exact length of the built string.
   */
  override fun toString(): String =
    buildString(43) {
      append("GeneratedJsonAdapter(").append("LinkBlockDataResponse").append(')')
    }
}
