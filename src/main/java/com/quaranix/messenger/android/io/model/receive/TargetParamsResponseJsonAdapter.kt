/*
 * Converts TargetParamsResponse to and from JSON. fromJson reads keys in any order into local
 * variables and skips unknown ones. It builds the object only after endObject, once a missing
 * required key can be detected. toJson writes all four keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TargetParamsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<TargetParamsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "senderId", "libraryId",
            "parentId")

    /**
     * One non-null String adapter is shared by id, senderId and libraryId.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "id")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "parentId")

    override fun fromJson(reader: JsonReader): TargetParamsResponse {
        var id: String? = null
        var senderId: String? = null
        var libraryId: String? = null
        var parentId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // For the three required ids, an explicit JSON null throws immediately, while a
                // missing key throws only after the object is closed. A repeated key overwrites
                // the earlier value.
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                        reader)
                1 -> senderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderId",
                        "senderId", reader)
                2 -> libraryId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("libraryId",
                        "libraryId", reader)
                // parentId stays null both when the key is absent and when its value is JSON null,
                // so the two cases cannot be told apart afterwards.
                3 -> parentId = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return TargetParamsResponse(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                senderId = senderId ?: throw  Util.missingProperty("senderId", "senderId",
                        reader),
                libraryId = libraryId ?: throw Util.missingProperty("libraryId", "libraryId",
                        reader),
                parentId = parentId
                )
    }

    /**
     * A null value throws instead of writing JSON null. parentId is always named, and a null
     * parentId is passed to the nullable adapter.
     */
    override fun toJson(writer: JsonWriter, value_: TargetParamsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("senderId")
        stringAdapter.toJson(writer, value_.senderId)
        writer.name("libraryId")
        stringAdapter.toJson(writer, value_.libraryId)
        writer.name("parentId")
        nullableStringAdapter.toJson(writer, value_.parentId)
        writer.endObject()
    }

    /**
     * 42 is the exact length of GeneratedJsonAdapter(TargetParamsResponse): 21 + 20 + 1
     * characters.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("TargetParamsResponse").append(')') }
}
