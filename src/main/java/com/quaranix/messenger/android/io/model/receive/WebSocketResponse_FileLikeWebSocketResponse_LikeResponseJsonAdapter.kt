/*
 * Reads and writes a FileLikeWebSocketResponse.LikeResponse as a JSON object with one "content"
 * member, and hands the nested value to Moshi's adapter for TimelineLikeResponse. fromJson records
 * in a bit mask whether "content" appeared. If it did not, the class's own constructor default
 * applies. An explicit JSON null still sets content to null. toJson always writes the "content"
 * name and rejects a null LikeResponse.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketResponse_FileLikeWebSocketResponse_LikeResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebSocketResponse.FileLikeWebSocketResponse.LikeResponse>() {
  /**
   * Index 0 of this table is the branch fromJson's when takes for "content"; any other name
   * selects -1 and is skipped.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val nullableTimelineLikeResponseAdapter: JsonAdapter<TimelineLikeResponse?> =
      moshi.adapter(TimelineLikeResponse::class.java, emptySet(), "content")

  /**
   * Holds the default-arguments constructor after the first lookup so reflection runs once;
   * concurrent first calls may each do the lookup before one write lands.
   */
  @Volatile
  private var constructorRef: Constructor<WebSocketResponse.FileLikeWebSocketResponse.LikeResponse>? = null

  /**
   * Capacity 78 is the exact result length: 21 for the prefix, 56 for the type name and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(78) {
      append("GeneratedJsonAdapter(").append("WebSocketResponse.FileLikeWebSocketResponse.LikeResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): WebSocketResponse.FileLikeWebSocketResponse.LikeResponse {
    var contentValue: TimelineLikeResponse? = null
    // Bit 0 is cleared once "content" was read; otherwise the constructor default applies.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          contentValue = nullableTimelineLikeResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For {"content": null} the mask is -2 and the plain constructor receives null. For {} the
    // mask stays -1 and the else branch runs.
    if (mask0 == 0xfffffffe.toInt()) {
      return WebSocketResponse.FileLikeWebSocketResponse.LikeResponse(
          content = contentValue
      )
    } else {
      // Kotlin's constructor taking the arguments, an int mask and a marker uses the default for
      // each parameter whose mask bit is set, here bit 0 for content.
      val localConstructor: Constructor<WebSocketResponse.FileLikeWebSocketResponse.LikeResponse> =
          this.constructorRef ?: WebSocketResponse.FileLikeWebSocketResponse.LikeResponse::class.java
              .getDeclaredConstructor(TimelineLikeResponse::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          contentValue,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WebSocketResponse.FileLikeWebSocketResponse.LikeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableTimelineLikeResponseAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
