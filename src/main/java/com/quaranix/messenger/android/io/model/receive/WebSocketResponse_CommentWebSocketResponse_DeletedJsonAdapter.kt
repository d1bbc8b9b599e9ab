/*
 * Turns WebSocketResponse.CommentWebSocketResponse.Deleted into a one-key JSON object and back,
 * carrying "content" as a nullable String. fromJson tracks the key's presence in bit 0 of mask0.
 * When the key is present, the value read is passed to the constructor, null included. When it is
 * absent, a reflectively located default-argument constructor is cached in constructorRef and
 * called so the declared default applies. Unknown keys are discarded, and toJson always names
 * "content" before passing the value to the String adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtils

import java.lang.reflect.Constructor

class WebSocketResponse_CommentWebSocketResponse_DeletedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Deleted>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("content")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "content")

    @Volatile
    private var constructorRef:
            Constructor<WebSocketResponse.CommentWebSocketResponse.Deleted>? = null

    override fun fromJson(reader: JsonReader): WebSocketResponse.CommentWebSocketResponse.Deleted {
        var localConstructorRef = constructorRef
        var content: String? = null
        // Bit 0 is cleared once "content" was read; otherwise the default-value constructor is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableStringAdapter.fromJson(reader)
                    // Clearing bit 0 turns -1 into -2; reading the key again leaves -2 and
                    // replaces the content.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal to -2 only when "content" was read, even as JSON null, so Deleted(null) and the
        // default case stay distinct.
        if (mask0 == 0xfffffffe.toInt()) {
            return WebSocketResponse.CommentWebSocketResponse.Deleted(
                content = content
            )
        }
        // String, Int and the marker type give the signature of the constructor Kotlin adds for
        // parameters with defaults.
        val localConstructor = localConstructorRef ?:
                WebSocketResponse.CommentWebSocketResponse.Deleted::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtils.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
        // Passing mask0 = -1 sets bit 0, so the constructor takes content's default; the null
        // argument fills the marker slot.
        return localConstructor.newInstance(
            content,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: WebSocketResponse.CommentWebSocketResponse.Deleted?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableStringAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    /**
     * 72 is 21 for "GeneratedJsonAdapter(", 50 for the type name and 1 for ')'.
     */
    override fun toString(): String = buildString(72) {
        append("GeneratedJsonAdapter(").append("WebSocketResponse.CommentWebSocketResponse.Deleted").append(')')
    }
}
