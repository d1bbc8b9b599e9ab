/*
 * Reads and writes SubCommentResponse as a JSON object holding a single "id" string, using a
 * string adapter that Moshi supplies once at construction.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubCommentResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubCommentResponse>() {
  private val options: Options = Options.of("id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = "GeneratedJsonAdapter(SubCommentResponse)"

  override fun fromJson(reader: JsonReader): SubCommentResponse {
    var id: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "id" and -1 for any other key. skipValue consumes the whole
      // unknown value, nested objects and arrays included, so the loop resumes at the next key.
      when (reader.selectName(options)) {
        // {"id":null} throws here, while {} passes the loop and fails in missingProperty below. A
        // repeated "id" key keeps the last value.
        0 -> id = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("id", "id",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubCommentResponse(
        id = id ?: throw com.squareup.moshi.internal.Util.missingProperty("id", "id", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SubCommentResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.endObject()
  }
}
