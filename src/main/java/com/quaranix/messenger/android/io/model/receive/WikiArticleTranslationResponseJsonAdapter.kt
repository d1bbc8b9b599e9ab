/*
 * Reads and writes WikiArticleTranslationResponse with Moshi: fromJson requires a non-null string
 * under "languageKey" and ignores all other keys, and toJson writes that one key back.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.`internal`.Util

public class WikiArticleTranslationResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WikiArticleTranslationResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("languageKey")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "languageKey")

    /**
     * No defaults apply here: a missing key fails after the object is closed, and an explicit null
     * fails as soon as it is read, both naming the key.
     */
    override fun fromJson(reader: JsonReader): WikiArticleTranslationResponse {
        var languageKey: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Skipping both name and value keeps the reader on the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    languageKey = this.stringAdapter.fromJson(reader)
                    if (languageKey == null) {
                        throw Util.unexpectedNull("languageKey",
                            "languageKey", reader)
                    }
                }
            }
        }
        reader.endObject()
        if (languageKey == null) {
            throw Util.missingProperty("languageKey", "languageKey", reader)
        } else {
            return WikiArticleTranslationResponse(
                languageKey = languageKey
            )
        }
    }

    /**
     * Throws on a null value; wrap the adapter with nullSafe() to allow it.
     */
    override fun toJson(writer: JsonWriter, value: WikiArticleTranslationResponse?) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("languageKey")
        this.stringAdapter.toJson(writer, value.languageKey)
        writer.endObject()
    }

    /**
     * Capacity 52 is the exact length of the built string: 21 prefix characters, 30 of the class
     * name and the closing parenthesis.
     */
    override fun toString(): String = buildString(52) {
            append("GeneratedJsonAdapter(").append("WikiArticleTranslationResponse").append(')') }
}
