/*
 * Maps WidgetRowResponse to and from JSON, using a nullable String adapter for name and a nullable
 * list adapter for slots. Neither key is required, so an absent or null key decodes to null.
 * Unknown keys are skipped.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class WidgetRowResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WidgetRowResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "slots")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(),
      "name")

  /**
   * Each element of slots is decoded by the adapter Moshi resolves for WidgetSlotResponse.
   */
  private val nullableListOfWidgetSlotResponseAdapter: JsonAdapter<List<WidgetSlotResponse>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, WidgetSlotResponse::class.java),
      emptySet(), "slots")

  override fun fromJson(reader: JsonReader): WidgetRowResponse {
    var name: String? = null
    var slots: List<WidgetSlotResponse>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = nullableStringAdapter.fromJson(reader)
        // A JSON null yields a null list here, while an empty array yields an empty list.
        1 -> slots = nullableListOfWidgetSlotResponseAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WidgetRowResponse(
        name = name,
        slots = slots
    )
  }

  override fun toJson(writer: JsonWriter, value_: WidgetRowResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("slots")
    nullableListOfWidgetSlotResponseAdapter.toJson(writer, value_.slots)
    writer.endObject()
  }

  /**
   * The capacity of 39 is 21 prefix characters + 17 for WidgetRowResponse + 1 closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("WidgetRowResponse").append(')') }
}
