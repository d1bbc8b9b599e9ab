/*
 * Converts WebSocketMessageCreatedResponse to and from a JSON object with an optional, nullable
 * "content" field holding a MessageResponse. While reading, a bit mask records whether "content"
 * was seen. When it was seen, the public constructor is called. When it was not, a reflective
 * constructor that takes the mask is called so that the class's default value applies. That
 * constructor is looked up once and cached in a volatile field shared across calls.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Generated Moshi Json adapter class implementation for
 * [WebSocketMessageCreatedResponse].
 */
class WebSocketMessageCreatedResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebSocketMessageCreatedResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("content")

  /**
   * The adapter is nullable, so a JSON null is stored as null rather than rejected.
   */
  private val contentAdapter: JsonAdapter<MessageResponse?> =
      moshi.adapter(MessageResponse::class.java, emptySet(), "content")

  /**
   * Concurrent first calls may each look up the constructor; each finds the same one, so the last
   * write does no harm.
   */
  @Volatile
  private var constructorRef: Constructor<WebSocketMessageCreatedResponse>? = null

  override fun fromJson(reader: JsonReader): WebSocketMessageCreatedResponse {
    var content: MessageResponse? = null
    // -1 has every bit set, and each set bit means "use the default". Bit 0 stands for content.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          content = contentAdapter.fromJson(reader)
          // Clearing bit 0 turns -1 into -2, which marks content as supplied, even when its value
          // was null.
          mask0 = mask0 and 1.inv()
        }

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -2 means every property was present, so the plain constructor is enough and reflection is
    // avoided.
    if (mask0 == -2) {
      return WebSocketMessageCreatedResponse(
          content = content
      )
    } else {
      // Missing properties fall back to the constructor's default values.
      val localConstructor: Constructor<WebSocketMessageCreatedResponse> = this.constructorRef
          ?: WebSocketMessageCreatedResponse::class.java.getDeclaredConstructor(
              MessageResponse::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask is passed through, for example -1 when "content" was absent, so the constructor
      // replaces content with its declared default; the trailing null fills the marker parameter.
      return localConstructor.newInstance(content, mask0, null)
    }
  }

  override fun toJson(writer: JsonWriter, value: WebSocketMessageCreatedResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("content")
    contentAdapter.toJson(writer, value.content)
    writer.endObject()
  }

  /**
   * The capacity is 21 characters of prefix, 31 of the type name and 1 parenthesis, which gives
   * 53.
   */
  override fun toString(): String = buildString(53) {
      append("GeneratedJsonAdapter(").append("WebSocketMessageCreatedResponse")
      append(')') }
}
