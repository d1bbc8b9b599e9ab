/*
 * Converts between JSON objects and WidgetLayoutSettingsResponse, handing the rows array to a list
 * adapter that Moshi builds once at construction. Reading walks the object's keys, keeps rows and
 * skips every other key. It fails if rows is absent or null. Writing emits a single rows key.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class WidgetLayoutSettingsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetLayoutSettingsResponse>() {
  /**
   * selectName returns 0 for a rows key and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("rows")

  private val listOfWidgetRowResponseAdapter: JsonAdapter<List<WidgetRowResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WidgetRowResponse::class.java),
      emptySet(), "rows")

  override fun fromJson(reader: JsonReader): WidgetLayoutSettingsResponse {
    var rows: List<WidgetRowResponse>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated rows key overwrites the earlier list, so the last one wins.
        0 -> rows = listOfWidgetRowResponseAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("rows", "rows", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This check runs only after endObject, so an object without rows fails here and the error
    // carries the reader's path.
    return WidgetLayoutSettingsResponse(
        rows = rows ?: throw Util.missingProperty("rows", "rows", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetLayoutSettingsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("rows")
    listOfWidgetRowResponseAdapter.toJson(writer, value_.rows)
    writer.endObject()
  }

  /**
   * The capacity of 50 is 21 + 28 + 1, the exact length of the text built below.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("WidgetLayoutSettingsResponse").append(')') }
}
