/*
 * Converts SubscriptionsSendersResponse to and from a JSON object with required "page" and "data"
 * keys. The page goes to a Moshi adapter for the parameterized type
 * ContentResponse<SenderItemResponse>, so the item type survives. data goes to the FavoriteData
 * adapter. Both delegates are fetched once in the constructor and reused for every call.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class SubscriptionsSendersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SubscriptionsSendersResponse>() {
  private val options: Options = Options.of("page", "data")

  private val contentResponseOfSenderItemResponseAdapter:
      JsonAdapter<ContentResponse<SenderItemResponse>> =
      moshi.adapter(com.squareup.moshi.Types.newParameterizedType(ContentResponse::class.java,
      SenderItemResponse::class.java), emptySet(), "page")

  private val favoriteDataAdapter: JsonAdapter<FavoriteData> =
      moshi.adapter(FavoriteData::class.java, emptySet(), "data")

  override fun toString(): String = "GeneratedJsonAdapter(SubscriptionsSendersResponse)"

  override fun fromJson(reader: JsonReader): SubscriptionsSendersResponse {
    var page: ContentResponse<SenderItemResponse>? = null
    // The local is named data_, and error messages report that name as the property, with "data"
    // as the JSON key.
    var data_: FavoriteData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null page throws here, while an absent page is caught after the object closes.
        0 -> page = contentResponseOfSenderItemResponseAdapter.fromJson(reader) ?:
            throw com.squareup.moshi.internal.Util.unexpectedNull("page", "page", reader)
        1 -> data_ = favoriteDataAdapter.fromJson(reader) ?: throw com.squareup.moshi.internal.Util.unexpectedNull("data_",
            "data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SubscriptionsSendersResponse(
        page = page ?: throw com.squareup.moshi.internal.Util.missingProperty("page", "page", reader),
        data = data_ ?: throw com.squareup.moshi.internal.Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: SubscriptionsSendersResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("page")
    contentResponseOfSenderItemResponseAdapter.toJson(writer, value.page)
    writer.name("data")
    favoriteDataAdapter.toJson(writer, value.data)
    writer.endObject()
  }
}
