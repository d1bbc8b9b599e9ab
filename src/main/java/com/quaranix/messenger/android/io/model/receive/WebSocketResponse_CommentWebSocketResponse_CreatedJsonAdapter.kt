/*
 * Maps WebSocketResponse.CommentWebSocketResponse.Created to a JSON object whose one known key,
 * "content", holds a CommentResponse or null. While reading, clearing bit 0 of mask0 marks that
 * the key was seen. That mask then decides between a direct constructor call with the read value
 * and a reflective call to the default-argument constructor, which is found once and kept in
 * constructorRef. Other keys are skipped, and writing emits "content" from the instance's current
 * value.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtils

import java.lang.reflect.Constructor

class WebSocketResponse_CommentWebSocketResponse_CreatedJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketResponse.CommentWebSocketResponse.Created>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("content")

    private val nullableCommentResponseAdapter: JsonAdapter<CommentResponse?> =
        moshi.adapter(CommentResponse::class.java, emptySet(), "content")

    @Volatile
    private var constructorRef:
            Constructor<WebSocketResponse.CommentWebSocketResponse.Created>? = null

    override fun fromJson(reader: JsonReader): WebSocketResponse.CommentWebSocketResponse.Created {
        var localConstructorRef = constructorRef
        var content: CommentResponse? = null
        // Bit 0 is cleared once "content" was read; otherwise the default-value constructor is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableCommentResponseAdapter.fromJson(reader)
                    // -1 masked with 0xfffffffe is -2, so the check after the loop matches as soon
                    // as "content" appears once, whatever its value.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A null CommentResponse read from JSON takes this branch too, giving Created(null) rather
        // than the default.
        if (mask0 == 0xfffffffe.toInt()) {
            return WebSocketResponse.CommentWebSocketResponse.Created(
                content = content
            )
        }
        // The reflective lookup runs only on the first fromJson that lacks "content"; later calls
        // reuse the stored constructor.
        val localConstructor = localConstructorRef ?:
                WebSocketResponse.CommentWebSocketResponse.Created::class.java.getDeclaredConstructor(
                    CommentResponse::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtils.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
        // With mask0 left at -1, bit 0 tells the constructor to use the declared default for
        // content, and the passed content value is ignored.
        return localConstructor.newInstance(
            content,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: WebSocketResponse.CommentWebSocketResponse.Created?) {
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
        append("GeneratedJsonAdapter(").append("WebSocketResponse.CommentWebSocketResponse.Created").append(')')
    }
}
