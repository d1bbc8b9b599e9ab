package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import helpers.CodegenHelpers

/**
 * Neither property has a default, so no mask or reflective constructor is needed.
 */
class ImageUrlsJsonAdapter(moshi: Moshi) : JsonAdapter<ImageUrls>() {
    private val options: JsonReader.Options = JsonReader.Options.of("cover", "avatar")

    private val nullableStringAdapter: JsonAdapter<String?> = CodegenHelpers.checkedAdapter(moshi, String::class.java, "cover", "adapter(...)")

    override fun fromJson(reader: JsonReader): ImageUrls {
        var cover: String? = null
        var avatar: String? = null
        // An absent key leaves its property null.
        reader.o()
        while (reader.r0()) {
            when (reader.E0(options)) {
                -1 -> {
                    // Keys other than cover and avatar are not stored.
                    reader.G0()
                    reader.H0()
                }
                0 -> cover = nullableStringAdapter.fromJson(reader)
                1 -> avatar = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.M()
        return ImageUrls(
            cover = cover,
            avatar = avatar,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ImageUrls?) {
        // A null value throws instead of writing anything.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.o()
        writer.j0("cover")
        nullableStringAdapter.toJson(writer, value_.cover)
        writer.j0("avatar")
        nullableStringAdapter.toJson(writer, value_.avatar)
        writer.C()
    }

    /**
     * 31 is the length of the text passed with it.
     */
    override fun toString(): String = CodegenHelpers.sizedString(31, "GeneratedJsonAdapter(ImageUrls)", "toString(...)")
}
