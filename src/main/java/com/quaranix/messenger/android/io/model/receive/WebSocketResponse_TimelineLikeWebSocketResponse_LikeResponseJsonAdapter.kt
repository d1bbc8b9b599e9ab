/*
 * Serializes TimelineLikeWebSocketResponse.LikeResponse with one "content" member, which is
 * delegated to Moshi's adapter for TimelineLikeResponse. fromJson tracks the presence of "content"
 * in mask0. A present member, including null, goes to the plain constructor. An absent one goes
 * through the cached default-arguments constructor, so the class's default wins. toJson throws on
 * a null value and otherwise always writes the "content" name.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketResponse_TimelineLikeWebSocketResponse_LikeResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse>() {
  /**
   * The position of "content" here fixes the 0 branch in fromJson; reordering names would reroute
   * values.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val nullableTimelineLikeResponseAdapter: JsonAdapter<TimelineLikeResponse?> =
      moshi.adapter(TimelineLikeResponse::class.java, emptySet(), "content")

  /**
   * Written once on the first fromJson without "content"; the volatile field lets later calls on
   * any thread skip getDeclaredConstructor.
   */
  @Volatile
  private var constructorRef: Constructor<WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse>? = null

  /**
   * The capacity matches the output: 21 + 60 characters of type name + 1 = 82.
   */
  override fun toString(): String = buildString(82) {
      append("GeneratedJsonAdapter(").append("WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse {
    var contentValue: TimelineLikeResponse? = null
    // Bit 0 is cleared once "content" was read; otherwise the constructor default applies.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          contentValue = nullableTimelineLikeResponseAdapter.fromJson(reader)
          // Clearing bit 0 marks content as supplied, so a JSON null still counts and overrides
          // any default.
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
    // Example: {"content": {...}} leaves mask -2 and builds directly, while {"other": 1} skips the
    // unknown member, keeps -1 and takes the reflective branch.
    if (mask0 == 0xfffffffe.toInt()) {
      return WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse(
          content = contentValue
      )
    } else {
      // The marker argument is always null; Kotlin's default-arguments constructor requires its
      // parameter type only to be distinct from other constructors.
      val localConstructor: Constructor<WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse> =
          this.constructorRef ?: WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse::class.java
              .getDeclaredConstructor(TimelineLikeResponse::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          contentValue,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WebSocketResponse.TimelineLikeWebSocketResponse.LikeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableTimelineLikeResponseAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
