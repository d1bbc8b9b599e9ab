/*
 * Converts WebSocketNotificationResponse to and from a JSON object with one required "content"
 * field. That field is decoded by the WebSocketNotificationContentResponse adapter obtained from
 * Moshi. Reading skips unknown names, then throws if "content" is null or never appeared. Writing
 * emits only "content".
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi Json adapter class implementation for
 * [WebSocketNotificationResponse].
 */
class WebSocketNotificationResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebSocketNotificationResponse>() {
  /**
   * Option 0 is "content"; selectName gives -1 for everything else.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val contentAdapter: JsonAdapter<WebSocketNotificationContentResponse> =
      moshi.adapter(WebSocketNotificationContentResponse::class.java, emptySet(), "content")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): WebSocketNotificationResponse {
    var content: WebSocketNotificationContentResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null content object throws unexpectedNull at once; a null inside that object is still
        // allowed by the nested adapter.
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
    // missingProperty is raised only after the whole object has been consumed.
    return WebSocketNotificationResponse(
        content = content ?: throw Util.missingProperty("content", "content", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WebSocketNotificationResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    contentAdapter.toJson(writer, value.content)
    writer.endObject()
  }

  /**
   * The capacity is 21 characters of prefix, 29 of the type name and 1 parenthesis, which gives
   * 51.
   */
  override fun toString(): String = buildString(51) {
      append("GeneratedJsonAdapter(").append("WebSocketNotificationResponse")
      append(')') }
}
