/*
 * Converts ChangePasswordRequest to and from a JSON object with two string fields, oldPassword and
 * newPassword, using Moshi's JsonReader and JsonWriter. The constructor gets one String adapter
 * from the given Moshi instance. fromJson and toJson both pass each field's value to that adapter
 * and handle only the object structure and the null checks themselves. fromJson collects fields
 * into locals in whatever order the keys arrive and builds the request only after the closing
 * brace, so both fields must be present and non-null by then.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

class ChangePasswordRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ChangePasswordRequest>() {
    /**
     * The key order sets the indices selectName returns: oldPassword is 0 and newPassword is 1.
     * These match the when branches in fromJson, so the list and the branches must change
     * together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("oldPassword", "newPassword")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "oldPassword")

    override fun toString(): String = "GeneratedJsonAdapter(ChangePasswordRequest)"

    override fun fromJson(reader: JsonReader): ChangePasswordRequest {
        reader.beginObject()
        var oldPassword: String? = null
        var newPassword: String? = null
        while (reader.hasNext()) {
            // Example: {"newPassword":"b","x":1,"oldPassword":"a"} yields index 1, then -1 (name
            // and value skipped), then 0. A repeated key simply overwrites the earlier value.
            when (reader.selectName(this.options)) {
                // Unknown field: skip it.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    oldPassword =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull(
                                "oldPassword",
                                "oldPassword",
                                reader,
                            )

                1 ->
                    newPassword =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull(
                                "newPassword",
                                "newPassword",
                                reader,
                            )
            }
        }

        reader.endObject()
        return ChangePasswordRequest(
            oldPassword =
                oldPassword
                    ?: throw JsonErrors.missingProperty(
                        "oldPassword",
                        "oldPassword",
                        reader,
                    ),
            newPassword =
                newPassword
                    ?: throw JsonErrors.missingProperty(
                        "newPassword",
                        "newPassword",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: ChangePasswordRequest?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("oldPassword")
        stringAdapter.toJson(writer, value.oldPassword)
        writer.name("newPassword")
        stringAdapter.toJson(writer, value.newPassword)
        writer.endObject()
    }
}
