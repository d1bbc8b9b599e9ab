/*
 * Converts ImageMetaData to and from a JSON object whose width, height and orientation keys are
 * all nullable integers, with one Int adapter serving all three. fromJson records which keys
 * arrived in a bit mask and uses it to choose between the plain constructor and the defaults
 * constructor. The defaults constructor is cached after its first lookup. toJson always writes the
 * three keys in the same order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ImageMetaDataJsonAdapter(moshi: Moshi) : JsonAdapter<ImageMetaData>() {
    /**
     * Index order is 0 width, 1 height, 2 orientation, matching mask bits 1, 2 and 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("width", "height", "orientation")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "width")

    @Volatile
    private var constructorRef: Constructor<ImageMetaData>? = null

    override fun fromJson(reader: JsonReader): ImageMetaData {
        var width: Int? = null
        var height: Int? = null
        var orientation: Int? = null
        // Starts as all ones, and each key read clears one low bit, so -8 means all three keys
        // were present.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    width = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    height = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    orientation = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
            }
        }
        reader.endObject()
        // Every field was read, so the plain constructor is enough
        return if (mask0 == -8) {
            ImageMetaData(width, height, orientation)
        } else {
            // Missing fields fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<ImageMetaData> = constructorRef ?: ImageMetaData::class.java.getDeclaredConstructor(Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Example: {"width":640} clears only bit 0, giving mask0 = -2. The bits for height and
            // orientation stay set, so the constructor gives them their default null. The last
            // argument fills the marker slot.
            localConstructor.newInstance(width, height, orientation, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ImageMetaData?) {
        // Throws on null; callers wanting null output must wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("width")
        nullableIntAdapter.toJson(writer, value.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value.height)
        writer.name("orientation")
        nullableIntAdapter.toJson(writer, value.orientation)
        writer.endObject()
    }

    /**
     * Capacity 35 matches the label's length.
     */
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(ImageMetaData)") }
}
