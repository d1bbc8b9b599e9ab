/*
 * Converts between JSON objects and CodeWidgetResponse. All five properties are required and have
 * no defaults, so no mask or reflective constructor is needed. fromJson collects the fields into
 * nullable locals and checks each one after the object ends. toJson writes them in options order,
 * with one string adapter shared by id, key and slot.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util as JsonAdapterUtil

public class CodeWidgetResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CodeWidgetResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "key",
      "slot", "priority", "settings")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")

  private val codeWidgetSettingsResponseAdapter: JsonAdapter<CodeWidgetSettingsResponse> =
      moshi.adapter(CodeWidgetSettingsResponse::class.java, emptySet(), "settings")

  override fun fromJson(reader: JsonReader): CodeWidgetResponse {
    reader.beginObject()

    var id: String? = null
    var key: String? = null
    var slot: String? = null
    var priority: Int? = null
    var settings: CodeWidgetSettingsResponse? = null
    // Unknown keys are skipped, and a repeated key overwrites the earlier value. A JSON null for
    // any key throws unexpectedNull at once.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("id",
            "id", reader)
        1 -> key = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("key",
            "key", reader)
        2 -> slot = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("slot",
            "slot", reader)
        3 -> priority = intAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
            "priority", "priority", reader)
        4 -> settings = codeWidgetSettingsResponseAdapter.fromJson(reader)
            ?: throw JsonAdapterUtil.unexpectedNull("settings", "settings", reader)
      }
    }
    reader.endObject()
    // Absence is only detected here, after endObject. For example, an object with id, key, slot
    // and priority but no settings is read fully and then throws missingProperty for settings.
    return CodeWidgetResponse(
        id = id ?: throw JsonAdapterUtil.missingProperty("id", "id", reader),
        key = key ?: throw JsonAdapterUtil.missingProperty("key", "key", reader),
        slot = slot ?: throw JsonAdapterUtil.missingProperty("slot", "slot", reader),
        priority = priority ?: throw JsonAdapterUtil.missingProperty("priority", "priority",
            reader),
        settings = settings ?: throw JsonAdapterUtil.missingProperty("settings", "settings",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: CodeWidgetResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("key")
    stringAdapter.toJson(writer, value.key)
    writer.name("slot")
    stringAdapter.toJson(writer, value.slot)
    writer.name("priority")
    intAdapter.toJson(writer, value.priority)
    writer.name("settings")
    codeWidgetSettingsResponseAdapter.toJson(writer, value.settings)
    writer.endObject()
  }

  /**
   * 40 matches the length of GeneratedJsonAdapter(CodeWidgetResponse).
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("CodeWidgetResponse").append(')') }
}
