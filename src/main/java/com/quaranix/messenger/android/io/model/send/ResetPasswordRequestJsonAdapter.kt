/*
 * Turns a JSON object into a ResetPasswordRequest and back using Moshi, and handles only the
 * "username" string. fromJson scans the keys, skips unknown ones and requires username to be
 * present and non-null. toJson writes that one field.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonUtil

class ResetPasswordRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResetPasswordRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("username")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "username")

    override fun fromJson(reader: JsonReader): ResetPasswordRequest {
        reader.beginObject()

        var username: String? = null

        while (reader.hasNext()) {
            // selectName uses the precomputed options and returns 0 for "username" and -1 for any
            // other key.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    username = stringAdapter.fromJson(reader)
                    if (username == null) {
                        // A JSON null is rejected here. An absent key is caught separately after
                        // the object closes.
                        throw JsonUtil.unexpectedNull("username", "username", reader)
                    }
                }
            }
        }
        reader.endObject()

        if (username == null) {
            throw JsonUtil.missingProperty("username", "username", reader)
        }
        return ResetPasswordRequest(username)
    }

    override fun toJson(writer: JsonWriter, value: ResetPasswordRequest?) {
        if (value == null) {
            // Null requests are refused, so callers that need null output must wrap this adapter
            // with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("username")
        stringAdapter.toJson(writer, value.username)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(ResetPasswordRequest)"
}
