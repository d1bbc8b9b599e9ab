/*
 * Converts JSON objects that carry a single "content" field to and from
 * WebSocketChannelStatusUpdatedResponse. The nested value is handled by an adapter for
 * WebSocketChannelStatusUpdatedContentResponse, taken from the Moshi instance at construction. On
 * read, fromJson walks the object's names, keeps "content" and skips every other name with its
 * value. It then requires "content" to have been seen and to be non-null. toJson writes back the
 * same one-field shape.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi Json adapter class implementation for
 * [WebSocketChannelStatusUpdatedResponse].
 */
class WebSocketChannelStatusUpdatedResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebSocketChannelStatusUpdatedResponse>() {
  /**
   * Index 0 of these options is "content"; selectName returns -1 for any other name, which sends
   * it to the skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val contentAdapter:
      JsonAdapter<WebSocketChannelStatusUpdatedContentResponse> =
      moshi.adapter(WebSocketChannelStatusUpdatedContentResponse::class.java, emptySet(), "content")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): WebSocketChannelStatusUpdatedResponse {
    var content: WebSocketChannelStatusUpdatedContentResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null fails here at once, unlike an absent name; if "content" repeats,
        // the last value wins.
        0 -> content = contentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching this point without any "content" name throws missingProperty, so the object never
    // gets built without it.
    return WebSocketChannelStatusUpdatedResponse(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WebSocketChannelStatusUpdatedResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    contentAdapter.toJson(writer, value.content)
    writer.endObject()
  }

  /**
   * The capacity is the exact output length: 21 characters of prefix, 37 of the type name and 1
   * closing parenthesis, which gives 59.
   */
  override fun toString(): String = buildString(59) {
      append("GeneratedJsonAdapter(").append("WebSocketChannelStatusUpdatedResponse")
      append(')') }
}
