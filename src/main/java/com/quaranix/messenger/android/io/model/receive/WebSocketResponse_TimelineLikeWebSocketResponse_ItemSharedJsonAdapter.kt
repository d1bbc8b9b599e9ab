/*
 * Converts an ItemShared to and from a JSON object holding a nullable string "content". During
 * fromJson a mask records whether that member was seen. A seen member, even null, goes straight to
 * the constructor. An unseen one is left to the class default through a cached reflective
 * constructor. Unknown members are skipped, and toJson always emits "content".
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WebSocketResponse_TimelineLikeWebSocketResponse_ItemSharedJsonAdapter(moshi: Moshi) :
    JsonAdapter<WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "content")

  /**
   * Caches the reflective constructor across calls; two threads racing on the first miss may both
   * resolve it, and either result serves.
   */
  @Volatile
  private var constructorRef: Constructor<WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared>? = null

  /**
   * 80 equals the final length: 21 for "GeneratedJsonAdapter(", 58 for the type name and 1 for
   * ")".
   */
  override fun toString(): String = buildString(80) {
      append("GeneratedJsonAdapter(").append("WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared").append(')')
  }

  override fun fromJson(reader: JsonReader): WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared {
    var contentValue: String? = null
    // Bit 0 is cleared once "content" was read; otherwise the constructor default applies.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          contentValue = nullableStringAdapter.fromJson(reader)
          // Starting from -1 (all bits set), this leaves -2; later repeats of "content" replace
          // the value but keep the mask at -2.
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
    // Only the presence of "content" decides the branch; the value itself, null or not, does not.
    if (mask0 == 0xfffffffe.toInt()) {
      return WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared(
          content = contentValue
      )
    } else {
      // Passing mask -1 with bit 0 set makes Kotlin's default-arguments constructor ignore
      // contentValue and use the declared default instead.
      val localConstructor: Constructor<WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared> =
          this.constructorRef ?: WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared::class.java
              .getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                  Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          contentValue,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: WebSocketResponse.TimelineLikeWebSocketResponse.ItemShared?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    nullableStringAdapter.toJson(writer, value_.content)
    writer.endObject()
  }
}
