/*
 * Reads and writes an ItemReportedResponse whose single JSON member "content" is a nullable
 * string. fromJson clears bit 0 of a mask when "content" is present. The plain constructor runs
 * when every bit that stands for a parameter is cleared. Otherwise a reflective default-arguments
 * constructor runs and lets the class's default fill content. toJson writes "content"
 * unconditionally.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketResponse_TimelineLikeWebSocketResponse_ItemReportedResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "content")

  @Volatile
  private var constructorRef: Constructor<WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse>? = null

  /**
   * Sized exactly: 21 prefix characters, 68 for the type name and 1 closing parenthesis give 90.
   */
  override fun toString(): String = buildString(90) {
      append("GeneratedJsonAdapter(").append("WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse {
    var contentValue: String? = null
    // Bit 0 is cleared once "content" was read; otherwise the constructor default applies.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          contentValue = nullableStringAdapter.fromJson(reader)
          // The bit is cleared even for a JSON null, so an explicit null overrides the default; a
          // duplicate key clears it again with no effect.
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
    // -2 (0xfffffffe) means only bit 0 was cleared, so content was supplied; {} keeps -1 and falls
    // to the reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      return WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse(
          content = contentValue
      )
    } else {
      // The lookup signature (String, int, marker) must match the class's parameters; adding a
      // constructor parameter changes both this list and the arguments below.
      val localConstructor: Constructor<WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse> =
          this.constructorRef ?: WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse::class.java
              .getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          contentValue,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WebSocketResponse.TimelineLikeWebSocketResponse.ItemReportedResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
