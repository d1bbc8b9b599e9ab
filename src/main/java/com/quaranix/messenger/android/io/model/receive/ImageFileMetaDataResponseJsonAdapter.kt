/*
 * Reads and writes ImageFileMetaDataResponse as a JSON object with the keys orientation, width,
 * height and description. fromJson walks the object once. It stores each recognised value and
 * clears that key's bit in a mask, then picks a constructor based on the mask. toJson writes the
 * four keys in a fixed order. The two value adapters are fetched from Moshi once per adapter
 * instance and reused on every call.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ImageFileMetaDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ImageFileMetaDataResponse>() {
    /**
     * Key order fixes the indices selectName returns: 0 orientation, 1 width, 2 height, 3
     * description.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orientation", "width", "height", "description")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "orientation")

    /**
     * Looked up with the boxed Float class and shared by both width and height.
     */
    private val nullableFloatAdapter: JsonAdapter<Float?> = moshi.adapter(Float::class.javaObjectType, emptySet(), "width")

    /**
     * Lazily cached result of the reflective constructor lookup. It is volatile so a constructor
     * found on one thread is seen by others; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ImageFileMetaDataResponse>? = null

    override fun fromJson(reader: JsonReader): ImageFileMetaDataResponse {
        var orientation: String? = null
        var width: Float? = null
        var height: Float? = null
        var description: String? = null
        // All bits start set, and a set bit means that field takes its default. Reading a key
        // clears its bit even when the value is JSON null.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    orientation = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
                1 -> {
                    width = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0002.inv()
                }
                2 -> {
                    height = nullableFloatAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0004.inv()
                }
                3 -> {
                    description = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0008.inv()
                }
            }
        }
        reader.endObject()
        // Every field was read, so the plain constructor is enough
        return if (mask0 == -16) {
            // -16 is -1 with the low four bits cleared, so all four keys were seen.
            ImageFileMetaDataResponse(orientation, width, height, description)
        } else {
            // Missing fields fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<ImageFileMetaDataResponse> = constructorRef ?: ImageFileMetaDataResponse::class.java.getDeclaredConstructor(String::class.java, Float::class.javaObjectType, Float::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Example: a body holding only width and height leaves bits 0 and 3 set, giving mask0
            // = -7, so orientation and description take their defaults. The trailing null fills
            // the marker parameter.
            localConstructor.newInstance(orientation, width, height, description, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ImageFileMetaDataResponse?) {
        if (value == null) {
            // A null value throws here; callers that need null output must wrap this adapter with
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four names are written every time; whether a null value's name survives depends on
        // the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("orientation")
        nullableStringAdapter.toJson(writer, value.orientation)
        writer.name("width")
        nullableFloatAdapter.toJson(writer, value.width)
        writer.name("height")
        nullableFloatAdapter.toJson(writer, value.height)
        writer.name("description")
        nullableStringAdapter.toJson(writer, value.description)
        writer.endObject()
    }

    /**
     * Fixed label; the capacity 47 equals its length.
     */
    override fun toString(): String = buildString(47) { append("GeneratedJsonAdapter(ImageFileMetaDataResponse)") }
}
