/*
 * Converts WebSocketChannelUpdatedResponse to and from a JSON object with one required "content"
 * field. The nested object goes through the NestedContent adapter obtained from Moshi. Reading
 * skips unknown names and rejects a null or absent "content". Writing emits only that field.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi Json adapter class implementation for
 * [WebSocketChannelUpdatedResponse].
 */
class WebSocketChannelUpdatedResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebSocketChannelUpdatedResponse>() {
  /**
   * Option 0 maps to "content"; every other name selects -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val nestedContentAdapter:
      JsonAdapter<WebSocketChannelUpdatedResponse.NestedContent> =
      moshi.adapter(WebSocketChannelUpdatedResponse.NestedContent::class.java, emptySet(), "content")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): WebSocketChannelUpdatedResponse {
    var content: WebSocketChannelUpdatedResponse.NestedContent? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null is rejected here with unexpectedNull, which differs from the missingProperty
        // error raised when the name never appears.
        0 -> content = nestedContentAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "content", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If "content" appears twice, the later object replaces the earlier one before construction.
    return WebSocketChannelUpdatedResponse(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WebSocketChannelUpdatedResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nestedContentAdapter.toJson(writer, value.content)
    writer.endObject()
  }

  /**
   * The capacity is 21 characters of prefix, 31 of the type name and 1 parenthesis, which gives
   * 53.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("WebSocketChannelUpdatedResponse")
      append(')') }
}
