/*
 * Reads and writes CreateChannelRequest as a JSON object with the keys creatorId, name, type and
 * memberIds. The adapters for String, ChannelType and List<String> are obtained from Moshi once,
 * at construction, and both directions reuse them. fromJson gathers values into nullable locals
 * while scanning keys in any order and skipping unknown ones, then checks for presence after
 * endObject. Only name may be absent or null; any other missing or null field raises a
 * missing-property or unexpected-null error. toJson writes all four keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.send

import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors
import com.squareup.moshi.Types

class CreateChannelRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CreateChannelRequest>() {
    /**
     * Indices 0 to 3 follow this key order and must match the when branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("creatorId", "name", "type", "memberIds")

    private val stringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet<Annotation>(), "creatorId")
    /**
     * Obtained the same way as stringAdapter. The only difference is in fromJson, which keeps a
     * null result for name instead of throwing.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(
            String::class.java,
            emptySet<Annotation>(),
            "name",
        )

    private val channelTypeAdapter: JsonAdapter<ChannelType?> =
        moshi.adapter(
            ChannelType::class.java,
            emptySet<Annotation>(),
            "type",
        )

    /**
     * Types.newParameterizedType builds the List<String> type, so Moshi returns a collection
     * adapter with String elements rather than one for a raw List. The third argument is the field
     * name Moshi uses in its lookup error messages.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>?> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet<Annotation>(),
            "memberIds",
        )

    override fun toString(): String = "GeneratedJsonAdapter(CreateChannelRequest)"

    override fun fromJson(reader: JsonReader): CreateChannelRequest {
        reader.beginObject()
        var creatorId: String? = null
        var name: String? = null
        var type: ChannelType? = null
        var memberIds: List<String>? = null
        while (reader.hasNext()) {
            // Example: {"type":…,"creatorId":"u1","memberIds":[]} selects indices 2, 0 and 3. name
            // stays null and is passed through as null. The empty memberIds list is accepted,
            // because only a null list is rejected.
            when (reader.selectName(this.options)) {
                // Unknown field: skip it.
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 ->
                    creatorId =
                        stringAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull(
                                "creatorId",
                                "creatorId",
                                reader,
                            )

                // There is no null check here: a JSON null and an absent key both leave name null.
                1 ->
                    name =
                        nullableStringAdapter.fromJson(reader)

                2 ->
                    type =
                        channelTypeAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull(
                                "type",
                                "type",
                                reader,
                            )

                3 ->
                    memberIds =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw JsonErrors.unexpectedNull(
                                "memberIds",
                                "memberIds",
                                reader,
                            )
            }
        }

        reader.endObject()
        return CreateChannelRequest(
            creatorId =
                creatorId
                    ?: throw JsonErrors.missingProperty(
                        "creatorId",
                        "creatorId",
                        reader,
                    ),
            name = name,
            type =
                type
                    ?: throw JsonErrors.missingProperty(
                        "type",
                        "type",
                        reader,
                    ),
            memberIds =
                memberIds
                    ?: throw JsonErrors.missingProperty(
                        "memberIds",
                        "memberIds",
                        reader,
                    ),
        )
    }

    override fun toJson(
        writer: JsonWriter,
        value: CreateChannelRequest?,
    ) {
        if (value == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.",
            )
        }
        writer.beginObject()
        writer.name("creatorId")
        stringAdapter.toJson(writer, value.creatorId)
        writer.name("name")
        nullableStringAdapter.toJson(writer, value.name)
        writer.name("type")
        channelTypeAdapter.toJson(writer, value.type)
        writer.name("memberIds")
        listOfStringAdapter.toJson(writer, value.memberIds)
        writer.endObject()
    }
}
