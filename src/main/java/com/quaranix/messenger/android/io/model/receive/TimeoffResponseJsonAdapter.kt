/*
 * Converts TimeoffResponse to and from JSON with Moshi. fromJson reads the three list keys in any
 * order through one shared list adapter and records in a bit mask which keys it saw. When all
 * three keys appeared it calls the plain constructor; otherwise it calls the Kotlin defaults
 * constructor with that mask, so absent keys keep their defaults. toJson writes next, previous and
 * content in that fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Reads and writes TimeoffResponse. All three lists are optional; an absent key takes the
 * constructor's default (null).
 */
class TimeoffResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TimeoffResponse>() {
    /**
     * selectName returns the index into this list: 0 for next, 1 for previous, 2 for content, and
     * -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("next", "previous", "content")

    /**
     * Shared by next, previous and content.
     */
    private val nullableListOfTimeoffContentAdapter: JsonAdapter<List<TimeoffContent>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, TimeoffContent::class.java),
            emptySet(), "next")

    @Volatile
    private var constructorRef: Constructor<TimeoffResponse>? = null

    override fun fromJson(reader: JsonReader): TimeoffResponse {
        var next: List<TimeoffContent>? = null
        var previous: List<TimeoffContent>? = null
        var content: List<TimeoffContent>? = null
        // Every bit starts set, and a set bit tells the defaults constructor to use its default;
        // clearing bit n marks the nth key as read from JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    next = nullableListOfTimeoffContentAdapter.fromJson(reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    previous = nullableListOfTimeoffContentAdapter.fromJson(reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    // A repeated key runs its branch again: the later value wins and the bit is
                    // cleared again to no effect.
                    content = nullableListOfTimeoffContentAdapter.fromJson(reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with bits 0x1, 0x2 and 0x4 cleared: all three keys were present.
        if (mask0 == -8) {
            return TimeoffResponse(next = next, previous = previous, content = content)
        }
        // Example: {"content":[]} leaves bits 0x1 and 0x2 set, so mask0 is -5 and the defaults
        // constructor supplies next and previous while content is taken as read.
        val localConstructor: Constructor<TimeoffResponse> = this.constructorRef
            ?: TimeoffResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        // The arguments follow the defaults constructor's shape: the three values, then the mask,
        // then null for the marker parameter.
        return localConstructor.newInstance(next, previous, content, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value: TimeoffResponse?) {
        // A null value throws here; nullSafe() wraps the adapter so that null can be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("next")
        nullableListOfTimeoffContentAdapter.toJson(writer, value.next)
        writer.name("previous")
        nullableListOfTimeoffContentAdapter.toJson(writer, value.previous)
        writer.name("content")
        nullableListOfTimeoffContentAdapter.toJson(writer, value.content)
        writer.endObject()
    }

    /**
     * 37 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("TimeoffResponse").append(')')
    }
}
