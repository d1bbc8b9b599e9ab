/*
 * Converts the inner NestedContent object, whose single required field "messageChannel" is read
 * and written through a ChannelResponse adapter from Moshi. Reading skips any other names. A null
 * value fails at once, and an absent one fails after the object closes. Writing produces only the
 * "messageChannel" field.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * Generated Moshi Json adapter class implementation for
 * [WebSocketChannelUpdatedResponse.NestedContent].
 */
class WebSocketChannelUpdatedResponse_NestedContentJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebSocketChannelUpdatedResponse.NestedContent>() {
  /**
   * Only "messageChannel" is matched, as index 0; the match is exact, so a name spelled
   * differently goes to the skip branch.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageChannel")

  private val channelResponseAdapter:
      JsonAdapter<ChannelResponse> = moshi.adapter(ChannelResponse::class.java,
      emptySet(), "messageChannel")

  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): WebSocketChannelUpdatedResponse.NestedContent {
    var messageChannel: ChannelResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A null here throws immediately, so messageChannel stays null only when the name never
        // appears.
        0 -> messageChannel = channelResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageChannel", "messageChannel", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is detected only after endObject, so unknown trailing fields are consumed before the
    // error is raised.
    return WebSocketChannelUpdatedResponse.NestedContent(
        messageChannel = messageChannel ?: throw Util.missingProperty("messageChannel",
            "messageChannel", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: WebSocketChannelUpdatedResponse.NestedContent?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageChannel")
    channelResponseAdapter.toJson(writer, value.messageChannel)
    writer.endObject()
  }

  /**
   * The capacity is 21 characters of prefix, 45 of the name
   * "WebSocketChannelUpdatedResponse.NestedContent" and 1 parenthesis, which gives 67.
   */
  override fun toString(): String = buildString(67) {
      append("GeneratedJsonAdapter(").append("WebSocketChannelUpdatedResponse.NestedContent")
      append(')') }
}
