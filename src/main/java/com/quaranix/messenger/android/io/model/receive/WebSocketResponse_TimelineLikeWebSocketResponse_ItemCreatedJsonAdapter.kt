/*
 * Maps an ItemCreated to and from a JSON object with one "content" member and passes the nested
 * WebSocketTimelineItemCreatedResponse to its Moshi adapter. Unlike the mask-based adapters,
 * fromJson always passes content explicitly. A missing member and a JSON null therefore both give
 * content = null, and unknown members are skipped.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebSocketResponse_TimelineLikeWebSocketResponse_ItemCreatedJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val nullableWebSocketTimelineItemCreatedResponseAdapter:
      JsonAdapter<WebSocketTimelineItemCreatedResponse?> =
      moshi.adapter(WebSocketTimelineItemCreatedResponse::class.java, emptySet(), "content")

  /**
   * Capacity 81 is the exact length: 21 for the prefix, 59 for the type name and 1 for the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(81) {
      append("GeneratedJsonAdapter(").append("WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated").append(')')
  }

  override fun fromJson(reader: JsonReader): WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated {
    var contentValue: WebSocketTimelineItemCreatedResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
            contentValue = nullableWebSocketTimelineItemCreatedResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated(
        content = contentValue
    )
  }

  override fun toJson(writer: JsonWriter, value_: WebSocketResponse.TimelineLikeWebSocketResponse.ItemCreated?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The "content" name is written even when the value is null; whether the null entry appears
    // depends on the writer's serializeNulls setting.
    writer.beginObject()
    writer.name("content")
    nullableWebSocketTimelineItemCreatedResponseAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
