/*
 * Reads and writes WebSocketResponse.CommentWebSocketResponse.Updated as a one-key JSON object,
 * with "content" handled by a nullable CommentResponse adapter. In fromJson, bit 0 of mask0
 * records whether "content" appeared. A present key, even with a null value, leads to a direct
 * constructor call. An absent key leads to the default-argument constructor, which is looked up by
 * reflection on first need and then reused through constructorRef. Unrecognised keys are skipped,
 * and toJson writes "content" from the instance.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtils

import java.lang.reflect.Constructor

class WebSocketResponse_CommentWebSocketResponse_UpdatedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Updated>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("content")

    private val nullableCommentResponseAdapter: JsonAdapter<CommentResponse?> =
        moshi.adapter(CommentResponse::class.java, emptySet(), "content")

    @Volatile
    private var constructorRef:
            Constructor<WebSocketResponse.CommentWebSocketResponse.Updated>? = null

    override fun fromJson(reader: JsonReader): WebSocketResponse.CommentWebSocketResponse.Updated {
        var localConstructorRef = constructorRef
        var content: CommentResponse? = null
        // Bit 0 is cleared once "content" was read; otherwise the default-value constructor is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableCommentResponseAdapter.fromJson(reader)
                    // Example: -1 (all bits set) and 0xfffffffe gives -2, recording that the key
                    // was present.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Matches whenever "content" was present, so a JSON null yields Updated(null) instead of
        // the default.
        if (mask0 == 0xfffffffe.toInt()) {
            return WebSocketResponse.CommentWebSocketResponse.Updated(
                content = content
            )
        }
        // The parameter list of the CommentResponse type, an Int mask and the marker type matches
        // Kotlin's default-argument constructor.
        val localConstructor = localConstructorRef ?:
                WebSocketResponse.CommentWebSocketResponse.Updated::class.java.getDeclaredConstructor(
                    CommentResponse::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtils.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
        // The unchanged mask of -1 makes the constructor apply content's default; the final null
        // is for the marker parameter.
        return localConstructor.newInstance(
            content,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: WebSocketResponse.CommentWebSocketResponse.Updated?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableCommentResponseAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    /**
     * 72 = 21 for "GeneratedJsonAdapter(" + 50 for the type name + 1 for ')'.
     */
    override fun toString(): String = buildString(72) {
        append("GeneratedJsonAdapter(").append("WebSocketResponse.CommentWebSocketResponse.Updated").append(')')
    }
}
