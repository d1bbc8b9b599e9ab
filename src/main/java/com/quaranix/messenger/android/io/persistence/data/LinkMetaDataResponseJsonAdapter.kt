/*
 * Reads and writes LinkMetaDataResponse with optional title, description and image keys. Every
 * property is nullable, so an absent key and a JSON null both give null, and no key is ever
 * reported missing. The image object is delegated to the LinkMetaImageDateResponse adapter
 * obtained from Moshi.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * LinkMetaDataResponse JsonAdapter
 *
 */
class LinkMetaDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LinkMetaDataResponse>() {
  private val options: JsonReader.Options =
    JsonReader.Options.of(
      "title",
      "description",
      "image",
    )
  /**
   * Serves both title and description.
   */
  private val nullableStringAdapter: JsonAdapter<String?> =
    moshi.adapter(
      String::class.java,
      emptySet(),
      "title",
    )
  private val nullableLinkMetaImageDateResponseAdapter: JsonAdapter<LinkMetaImageDateResponse?> =
    moshi.adapter(
      LinkMetaImageDateResponse::class.java,
      emptySet(),
      "image",
    )

  override fun fromJson(reader: JsonReader): LinkMetaDataResponse {
    reader.beginObject()
    var title: String? = null
    var description: String? = null
    var image: LinkMetaImageDateResponse? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A repeated key keeps its last value; unknown keys are skipped above.
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> description = nullableStringAdapter.fromJson(reader)
        2 -> image = nullableLinkMetaImageDateResponseAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // All three parameters are passed explicitly; the class declares no defaults, so no
    // default-argument constructor is needed.
    return LinkMetaDataResponse(
      title = title,
      description = description,
      image = image,
    )
  }

  override fun toJson(
    writer: JsonWriter,
    value: LinkMetaDataResponse?,
  ) {
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    // All three names are written; the writer's serializeNulls setting decides whether null values
    // appear.
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("description")
    nullableStringAdapter.toJson(writer, value.description)
    writer.name("image")
    nullableLinkMetaImageDateResponseAdapter.toJson(writer, value.image)
    writer.endObject()
  }

  /**
   * 42 is the exact length of the built string.
   */
  override fun toString(): String =
    buildString(42) {
      append("GeneratedJsonAdapter(").append("LinkMetaDataResponse").append(')')
    }
}
