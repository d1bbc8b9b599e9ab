/*
 * Converts WikiArticleWidgetSettingsResponse to and from a JSON object with the keys "_hideMobile"
 * and "_articleId", passing each value to a Moshi adapter for a nullable Boolean or String.
 * Reading accepts keys in any order and allows them to be missing, null or mixed with unknown
 * keys. Writing emits both keys every time.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WikiArticleWidgetSettingsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<WikiArticleWidgetSettingsResponse>() {
    /**
     * The position of each name is the index that selectName returns, so 0 is "_hideMobile" and 1
     * is "_articleId"; reordering this list means reordering the when branches too.
     */
    private val options = JsonReader.Options.of("_hideMobile", "_articleId")

    private val nullableBooleanAdapter = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(), "_hideMobile")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(), "_articleId")

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): WikiArticleWidgetSettingsResponse {
        var hideMobile: Boolean? = null
        var articleId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // An absent key leaves its variable null, and a key that appears twice keeps the last
            // value read.
            when (reader.selectName(options)) {
                0 -> hideMobile = nullableBooleanAdapter.fromJson(reader)
                1 -> articleId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return WikiArticleWidgetSettingsResponse(
            hideMobile,
            articleId
        )
    }

    override fun toJson(writer: JsonWriter, value_: WikiArticleWidgetSettingsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("_hideMobile")
        nullableBooleanAdapter.toJson(writer, value_._hideMobile)
        writer.name("_articleId")
        nullableStringAdapter.toJson(writer, value_._articleId)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(WikiArticleWidgetSettingsResponse)"
}
