/*
 * Serialises WebSocketResponse.CommentWebSocketResponse.Reported as a JSON object whose only
 * handled key, "content", carries a nullable String. Reading loops over the keys, keeps the last
 * "content" value, clears bit 0 of mask0 when it sees the key, and skips everything else. The mask
 * picks the construction path: a direct call when the key was present, or the reflective
 * default-argument constructor, cached once in constructorRef, when it was absent. Writing
 * produces the single key from the instance's content.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtils

import java.lang.reflect.Constructor

class WebSocketResponse_CommentWebSocketResponse_ReportedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Reported>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("content")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "content")

    @Volatile
    private var constructorRef:
            Constructor<WebSocketResponse.CommentWebSocketResponse.Reported>? = null

    override fun fromJson(reader: JsonReader): WebSocketResponse.CommentWebSocketResponse.Reported {
        var localConstructorRef = constructorRef
        var content: String? = null
        // Bit 0 is cleared once "content" was read; otherwise the default-value constructor is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    // After one match mask0 is -2, that is 0xfffffffe as an Int, and it stays -2
                    // if "content" repeats.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An explicit JSON null lands here, so Reported gets null rather than its declared
        // default.
        if (mask0 == 0xfffffffe.toInt()) {
            return WebSocketResponse.CommentWebSocketResponse.Reported(
                content = content
            )
        }
        // Reflection is paid only when "content" was missing and no constructor has been cached
        // yet.
        val localConstructor = localConstructorRef ?:
                WebSocketResponse.CommentWebSocketResponse.Reported::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtils.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
        // mask0 is still -1, so bit 0 asks for the default of content, and the content argument is
        // ignored.
        return localConstructor.newInstance(
            content,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: WebSocketResponse.CommentWebSocketResponse.Reported?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    /**
     * 73 counts 21 for "GeneratedJsonAdapter(", 51 for the type name and 1 for ')'.
     */
    override fun toString(): String = buildString(73) {
        append("GeneratedJsonAdapter(").append("WebSocketResponse.CommentWebSocketResponse.Reported").append(')')
    }
}
