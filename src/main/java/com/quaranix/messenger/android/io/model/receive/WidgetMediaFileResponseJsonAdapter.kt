/*
 * Decodes and encodes WidgetMediaFileResponse with four adapters created once per instance:
 * String, nullable String, Boolean and Int. fromJson collects each key into a nullable local and
 * builds the object only after endObject. Missing required keys are therefore reported only once
 * the whole object has been read. toJson writes all seven keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WidgetMediaFileResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetMediaFileResponse>() {
  /**
   * selectName returns a key's position in this list, and the when branches 0 to 6 depend on this
   * order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "id", "senderId",
      "contentType", "description", "preview", "sortOrderId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  /**
   * Only description uses this adapter, so it is the one key allowed to carry a JSON null.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "description")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "preview")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sortOrderId")

  override fun fromJson(reader: JsonReader): WidgetMediaFileResponse {
    // Each local starts null, so a null afterwards means its key was never seen; a duplicate key
    // overwrites the earlier value.
    var name: String? = null
    var id: String? = null
    var senderId: String? = null
    var contentType: String? = null
    var description: String? = null
    var preview: Boolean? = null
    var sortOrderId: Int? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null on a required key fails here at once through unexpectedNull, not later
        // at construction.
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        1 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        2 -> senderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("senderId",
            "senderId", reader)
        3 -> contentType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("contentType",
            "contentType", reader)
        // Nothing is thrown here, so a null or missing description simply stays null.
        4 -> description = nullableStringAdapter.fromJson(reader)
        5 -> preview = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("preview",
            "preview", reader)
        6 -> sortOrderId = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sortOrderId",
            "sortOrderId", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Arguments are checked in order, so {"name":"a","id":"b"} passes name and id and then fails
    // on senderId.
    return WidgetMediaFileResponse(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        id = id ?: throw Util.missingProperty("id", "id", reader),
        senderId = senderId ?: throw Util.missingProperty("senderId", "senderId", reader),
        contentType = contentType ?: throw Util.missingProperty("contentType", "contentType", reader),
        description = description,
        preview = preview ?: throw Util.missingProperty("preview", "preview", reader),
        sortOrderId = sortOrderId ?: throw Util.missingProperty("sortOrderId", "sortOrderId", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetMediaFileResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("senderId")
    stringAdapter.toJson(writer, value_.senderId)
    writer.name("contentType")
    stringAdapter.toJson(writer, value_.contentType)
    writer.name("description")
    // Whether a null description appears in the output depends on the writer's serializeNulls
    // setting.
    nullableStringAdapter.toJson(writer, value_.description)
    writer.name("preview")
    booleanAdapter.toJson(writer, value_.preview)
    writer.name("sortOrderId")
    intAdapter.toJson(writer, value_.sortOrderId)
    writer.endObject()
  }

  /**
   * The capacity of 45 is 21 for the prefix, 23 for the name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("WidgetMediaFileResponse").append(')') }
}
