/*
 * Handles ItemDeletedResponse, whose only JSON member "content" is a nullable string. Unknown
 * members are skipped and a repeated "content" keeps the last value. An absent one yields null
 * because the constructor is called with contentValue directly, not through a default.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WebSocketResponse_TimelineLikeWebSocketResponse_ItemDeletedResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  /**
   * Because this adapter is nullable, a JSON null reads as null instead of throwing, unlike the
   * non-null string adapter in the Target adapter.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "content")

  override fun toString(): String = buildString(89) {
      append("GeneratedJsonAdapter(").append("WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse {
    var contentValue: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // No mask is tracked here, so a missing member and {"content": null} build equal objects.
        0 -> contentValue = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse(
        content = contentValue
    )
  }

  /**
   * A null ItemDeletedResponse raises NullPointerException; callers that need null output must
   * wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: WebSocketResponse.TimelineLikeWebSocketResponse.ItemDeletedResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
