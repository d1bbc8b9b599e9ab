/*
 * Converts WebSocketNotificationContentResponse to and from a JSON object with an optional
 * "notification" field, using a nullable NotificationResponse adapter from Moshi. Reading never
 * fails on this field: a missing name and a JSON null both leave notification null. Unknown names
 * are skipped. Writing always emits "notification", and passes a null value to the nested adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Generated Moshi Json adapter class implementation for
 * [WebSocketNotificationContentResponse].
 */
class WebSocketNotificationContentResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<WebSocketNotificationContentResponse>() {
  /**
   * Index 0 is "notification"; any other name yields -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("notification")

  private val notificationAdapter: JsonAdapter<NotificationResponse?> =
      moshi.adapter(NotificationResponse::class.java, emptySet(), "notification")

  override fun fromJson(reader: JsonReader): WebSocketNotificationContentResponse {
    var notification: NotificationResponse? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A repeated "notification" keeps the last value, and that value may be null.
        0 -> notification = notificationAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return WebSocketNotificationContentResponse(
        notification = notification
    )
  }

  override fun toJson(writer: JsonWriter, value: WebSocketNotificationContentResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("notification")
    notificationAdapter.toJson(writer, value.notification)
    writer.endObject()
  }

  /**
   * The capacity is 21 characters of prefix, 36 of the type name and 1 parenthesis, which gives
   * 58.
   */
  override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("WebSocketNotificationContentResponse")
      append(')') }
}
