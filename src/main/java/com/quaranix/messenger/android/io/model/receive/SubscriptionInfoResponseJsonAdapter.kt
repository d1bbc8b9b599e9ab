/*
 * Maps a JSON object with an optional "token" string to and from SubscriptionInfoResponse. It
 * delegates to a nullable string adapter, so unlike the sibling adapters it has no required key
 * and no missing-property check.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionInfoResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionInfoResponse>() {
  private val options: Options = Options.of("token")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "token")

  override fun toString(): String = "GeneratedJsonAdapter(SubscriptionInfoResponse)"

  override fun fromJson(reader: JsonReader): SubscriptionInfoResponse {
    var token: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null and a missing key both leave token null, so {} and {"token":null} give equal
        // responses.
        0 -> token = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionInfoResponse(
        token = token
    )
  }

  override fun toJson(writer: JsonWriter, value: SubscriptionInfoResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    // A null token goes to the nullable delegate instead of being rejected here.
    nullableStringAdapter.toJson(writer, value.token)
    writer.endObject()
  }
}
