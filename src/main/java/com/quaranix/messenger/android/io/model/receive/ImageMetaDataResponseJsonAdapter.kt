/*
 * Maps ImageMetaDataResponse to and from a JSON object with a single image key. The nested object
 * is handed to the ImageFileMetaDataResponse adapter obtained from Moshi. fromJson tracks whether
 * image appeared using one mask bit: if it did, the plain constructor is used; otherwise the
 * cached defaults constructor is used. toJson writes the image key and delegates its value.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Constructor
import com.squareup.moshi.internal.Util

class ImageMetaDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ImageMetaDataResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("image")

    private val nullableImageFileMetaDataResponseAdapter: JsonAdapter<ImageFileMetaDataResponse?> = moshi.adapter(ImageFileMetaDataResponse::class.java, emptySet(), "image")

    @Volatile
    private var constructorRef: Constructor<ImageMetaDataResponse>? = null

    override fun fromJson(reader: JsonReader): ImageMetaDataResponse {
        var image: ImageFileMetaDataResponse? = null
        // Bit 0 set means image was absent; reading the key, even as JSON null, clears it and
        // leaves -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    image = nullableImageFileMetaDataResponseAdapter.fromJson(reader)
                    mask0 = mask0 and 0x0000_0001.inv()
                }
            }
        }
        reader.endObject()
        // Every field was read, so the plain constructor is enough
        return if (mask0 == -2) {
            ImageMetaDataResponse(image)
        } else {
            // Missing fields fall back to their defaults through the synthetic constructor
            val localConstructor: Constructor<ImageMetaDataResponse> = constructorRef ?: ImageMetaDataResponse::class.java.getDeclaredConstructor(ImageFileMetaDataResponse::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Reached with an empty object or one holding only unknown keys, where mask0 stays -1,
            // so image takes its default null.
            localConstructor.newInstance(image, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ImageMetaDataResponse?) {
        // Throws for a null value; wrap this adapter with nullSafe() to allow null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        nullableImageFileMetaDataResponseAdapter.toJson(writer, value.image)
        writer.endObject()
    }

    /**
     * 43 is the label's exact length.
     */
    override fun toString(): String = buildString(43) { append("GeneratedJsonAdapter(ImageMetaDataResponse)") }
}
