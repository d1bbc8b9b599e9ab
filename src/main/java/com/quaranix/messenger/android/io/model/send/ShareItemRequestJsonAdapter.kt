/*
 * Converts ShareItemRequest to and from JSON with Moshi. fromJson reads the four keys in any
 * order, each through the adapter for its type, and throws as soon as a key holds null. After the
 * object ends it throws for any key that never appeared, so every ShareItemRequest it returns has
 * all four values set. toJson writes authorId, itemId, recipientIds and data in that fixed order.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * Reads and writes ShareItemRequest. All four keys are required and none may be null.
 */
class ShareItemRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ShareItemRequest>() {
    /**
     * selectName maps these keys to 0 through 3 in this order, and any other key to -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("authorId", "itemId", "recipientIds", "data")

    /**
     * Shared by authorId and itemId.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "authorId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
            "recipientIds")

    private val shareRequestItemMessageAdapter: JsonAdapter<ShareRequestItemMessage> =
        moshi.adapter(ShareRequestItemMessage::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): ShareItemRequest {
        var authorId: String? = null
        var itemId: String? = null
        var recipientIds: List<String>? = null
        var `data_`: ShareRequestItemMessage? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit null throws JsonDataException at once, naming the property and the
                // reader's path. A repeated key overwrites the earlier value.
                0 -> authorId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("authorId", "authorId", reader)
                1 -> itemId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("itemId", "itemId", reader)
                2 -> recipientIds = listOfStringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("recipientIds", "recipientIds", reader)
                // Error messages name the property data_ together with the JSON key data.
                3 -> `data_` = shareRequestItemMessageAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue skips the whole value, including any nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"authorId":"a","itemId":"i","recipientIds":[]} has no data key, so data_ is
        // still null and missingProperty throws. An empty recipientIds list is accepted.
        return ShareItemRequest(
            authorId = authorId ?: throw Util.missingProperty("authorId", "authorId", reader),
            itemId = itemId ?: throw Util.missingProperty("itemId", "itemId", reader),
            recipientIds = recipientIds
                ?: throw Util.missingProperty("recipientIds", "recipientIds", reader),
            data = `data_` ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ShareItemRequest?) {
        // A null value throws NullPointerException; nullSafe() wraps the adapter so that null can
        // be written.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authorId")
        stringAdapter.toJson(writer, value.authorId)
        writer.name("itemId")
        stringAdapter.toJson(writer, value.itemId)
        writer.name("recipientIds")
        listOfStringAdapter.toJson(writer, value.recipientIds)
        writer.name("data")
        shareRequestItemMessageAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 38 is only the builder's starting capacity; the string may be longer.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("ShareItemRequest").append(')')
    }
}
