/*
 * Converts a Target to and from a JSON object whose "id" and "typeName" members are both required
 * strings. fromJson collects the values while skipping unknown names and builds the Target only
 * after endObject, so member order does not matter. toJson writes id, then typeName.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WebSocketResponse_TargetJsonAdapter(moshi: Moshi) : JsonAdapter<WebSocketResponse.Target>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "typeName")

  /**
   * A single non-null String adapter serves both members, so a JSON null is turned into an
   * exception at the call sites below.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("WebSocketResponse.Target").append(')')
  }

  override fun fromJson(reader: JsonReader): WebSocketResponse.Target {
    var idValue: String? = null
    var typeNameValue: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null fails at once through unexpectedNull, before the rest of the object is
          // read; a repeated "id" keeps its last value.
          idValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        }
        1 -> {
          typeNameValue = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeName",
              "typeName", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent member leaves its local null, so missingProperty is thrown; for example,
    // {"id":"a"} fails on typeName.
    return WebSocketResponse.Target(
        id = idValue ?: throw Util.missingProperty("id", "id", reader),
        typeName = typeNameValue ?: throw Util.missingProperty("typeName", "typeName", reader)
    )
  }

  /**
   * Rejects a null Target with NullPointerException; wrap the adapter in nullSafe() to write null.
   */
  override fun toJson(writer: JsonWriter, value_: WebSocketResponse.Target?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("typeName")
    stringAdapter.toJson(writer, value_.typeName)
    writer.endObject()
  }
}
