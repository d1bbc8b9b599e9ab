/*
 * Converts WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse to and from a JSON object
 * with the single key "content", whose value passes through a nullable TimelineLikeResponse
 * adapter. fromJson records in a bit mask whether "content" was present. If it was, the primary
 * constructor is called directly. Otherwise the Kotlin default-argument constructor is looked up
 * by reflection, cached in constructorRef and invoked, so the class's own default supplies
 * content. toJson calls name("content") on every write and passes the possibly null value to the
 * nested adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtils

import java.lang.reflect.Constructor

class WebSocketResponse_CommentLikeWebSocketResponse_LikeResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("content")

    private val nullableTimelineLikeResponseAdapter:
            JsonAdapter<TimelineLikeResponse?> =
        moshi.adapter(TimelineLikeResponse::class.java, emptySet(), "content")

    @Volatile
    private var constructorRef:
            Constructor<WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse>? = null

    override fun fromJson(reader: JsonReader):
            WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse {
        var localConstructorRef = constructorRef
        var content: TimelineLikeResponse? = null
        // Bit 0 is cleared once "content" was read; otherwise the default-value constructor is used.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = nullableTimelineLikeResponseAdapter.fromJson(reader)
                    // Example: -1 and 0xfffffffe gives -2, which leaves only bit 0 clear. A
                    // repeated "content" key keeps the mask the same and keeps the last value
                    // read.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A JSON null still counts as present, so the primary constructor receives null rather
        // than the default.
        if (mask0 == 0xfffffffe.toInt()) {
            return WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse(
                content = content
            )
        }
        // The lookup asks for the field type, an Int mask and the marker type, which is the shape
        // of the constructor Kotlin provides for default arguments.
        val localConstructor = localConstructorRef ?:
                WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse::class.java.getDeclaredConstructor(
                    TimelineLikeResponse::class.java,
                    Int::class.javaPrimitiveType,
                    JsonUtils.DEFAULT_CONSTRUCTOR_MARKER
                ).also { constructorRef = it }
        // mask0 is still -1 here, so bit 0 is set and the declared default replaces content; the
        // trailing null fills the marker parameter.
        return localConstructor.newInstance(
            content,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter,
            value_: WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        nullableTimelineLikeResponseAdapter.toJson(writer, value_.content)
        writer.endObject()
    }

    /**
     * 81 is the exact length: 21 characters for "GeneratedJsonAdapter(", 59 for the type name and
     * 1 for ')'.
     */
    override fun toString(): String = buildString(81) {
        append("GeneratedJsonAdapter(").append("WebSocketResponse.CommentLikeWebSocketResponse.LikeResponse").append(')')
    }
}
