/*
 * Reads and writes ListBlockDataResponse with Moshi. fromJson matches each key against options by
 * index and fills local variables; only then does it build the object. toJson always writes both
 * keys, in the order style, then items.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * ListBlockDataResponse JsonAdapter: style is required; items has no default and reads as null
 * when absent.
 */
class ListBlockDataResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ListBlockDataResponse>() {
  /**
   * Key order matters: selectName returns 0 for "style" and 1 for "items".
   */
  private val options: JsonReader.Options = JsonReader.Options.of("style", "items")
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "style")
  private val nullableListOfListBlockItemDataResponseAdapter:
      JsonAdapter<List<ListBlockItemDataResponse>?> =
    moshi.adapter(
      Types.newParameterizedType(List::class.java, ListBlockItemDataResponse::class.java),
      emptySet(),
      "items",
    )

  /**
   * Keys may arrive in any order. If a key repeats, its last value wins.
   */
  override fun fromJson(reader: JsonReader): ListBlockDataResponse {
    var style: String? = null
    var items: List<ListBlockItemDataResponse>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null for "style" fails at once, before the object ends.
        0 -> style =
          stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style", reader)
        1 -> items = nullableListOfListBlockItemDataResponseAdapter.fromJson(reader)
      }
    }
    // A missing "style" fails only here, after the whole object has been read.
    reader.endObject()
    return ListBlockDataResponse(
      style = style ?: throw Util.missingProperty("style", "style", reader),
      items = items,
    )
  }

  /**
   * Writes "items": null when items is null, rather than leaving the key out.
   */
  override fun toJson(
    writer: JsonWriter,
    value: ListBlockDataResponse?,
  ) {
    // A null top-level value is rejected; callers must wrap the adapter in nullSafe() to allow it.
    if (value == null) {
      throw NullPointerException(
        "value_ was null! Wrap in .nullSafe() to write nullable values.",
      )
    }
    writer.beginObject()
    writer.name("style")
    stringAdapter.toJson(writer, value.style)
    writer.name("items")
    nullableListOfListBlockItemDataResponseAdapter.toJson(writer, value.items)
    writer.endObject()
  }

  override fun toString(): String =
    buildString(43) {
      append("GeneratedJsonAdapter(").append("ListBlockDataResponse").append(')')
    }
}
