/*
 * Parses and writes SubscriptionsResponse JSON objects that have five required keys. One string
 * adapter serves all four string fields, and a boolean adapter serves autoSubscribe. Moshi
 * supplies both once at construction. fromJson gathers the keys, in any order, into nullable
 * locals and checks each one for presence only after endObject, when the result is built. toJson
 * always emits all five keys in declaration order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionsResponse>() {
  /**
   * The order of these names fixes the selectName results 0 to 4 used in fromJson.
   */
  private val options: Options = Options.of("targetType", "senderId", "targetId", "userId",
      "autoSubscribe")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "targetType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "autoSubscribe")

  override fun toString(): String = "GeneratedJsonAdapter(SubscriptionsResponse)"

  override fun fromJson(reader: JsonReader): SubscriptionsResponse {
    var targetType: String? = null
    var senderId: String? = null
    var targetId: String? = null
    var userId: String? = null
    // This local is a nullable boxed Boolean, so "not seen yet" can be told apart from a real
    // false.
    var autoSubscribe: Boolean? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // If a key repeats, the later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> targetType = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("targetType",
            "targetType", reader)
        1 -> senderId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("senderId",
            "senderId", reader)
        2 -> targetId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("targetId",
            "targetId", reader)
        3 -> userId = stringAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("userId",
            "userId", reader)
        // A JSON null for autoSubscribe throws here, while a missing key throws later in the
        // constructor call.
        4 -> autoSubscribe = booleanAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
            "autoSubscribe", "autoSubscribe", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The presence checks run in argument order, so an object missing both senderId and userId
    // reports senderId.
    return SubscriptionsResponse(
        targetType = targetType ?: throw com.squareup.moshi.internal.Util.missingProperty("targetType", "targetType", reader),
        senderId = senderId ?: throw com.squareup.moshi.internal.Util.missingProperty("senderId", "senderId", reader),
        targetId = targetId ?: throw com.squareup.moshi.internal.Util.missingProperty("targetId", "targetId", reader),
        userId = userId ?: throw com.squareup.moshi.internal.Util.missingProperty("userId", "userId", reader),
        autoSubscribe = autoSubscribe ?: throw com.squareup.moshi.internal.Util.missingProperty("autoSubscribe", "autoSubscribe",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SubscriptionsResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("targetType")
    stringAdapter.toJson(writer, value.targetType)
    writer.name("senderId")
    stringAdapter.toJson(writer, value.senderId)
    writer.name("targetId")
    stringAdapter.toJson(writer, value.targetId)
    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)
    writer.name("autoSubscribe")
    booleanAdapter.toJson(writer, value.autoSubscribe)
    writer.endObject()
  }
}
