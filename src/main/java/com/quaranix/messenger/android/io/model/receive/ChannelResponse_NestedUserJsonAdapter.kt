/*
 * Converts between JSON objects and ChannelResponse.NestedUser, reading the nested contact under
 * the key user through the ContactResponse adapter. fromJson clears a mask bit for each of the
 * five defaulted fields it reads. It then calls the primary constructor when all five are present,
 * or the Kotlin defaults constructor with the mask otherwise. contactResponse has no mask bit and
 * is required on both paths. toJson writes all six fields in options order, and the defaults
 * constructor is cached across calls in a volatile field.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util as JsonAdapterUtil

public class ChannelResponse_NestedUserJsonAdapter(moshi: Moshi) :
    JsonAdapter<ChannelResponse.NestedUser>() {
  /**
   * Branch numbers in fromJson follow this order; the JSON key user maps to the contactResponse
   * property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("user", "role",
      "active", "deleted", "muted", "unreadCount")

  private val contactResponseAdapter: JsonAdapter<ContactResponse> = moshi.adapter(
      ContactResponse::class.java, emptySet(), "contactResponse")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "role")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "active")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "unreadCount")

  @Volatile
  private var constructorRef: Constructor<ChannelResponse.NestedUser>? = null

  override fun fromJson(reader: JsonReader): ChannelResponse.NestedUser {
    // These zero values are only placeholders: when a field is absent, its set mask bit makes the
    // defaults constructor ignore them.
    var active: Boolean = false
    var deleted: Boolean = false
    var muted: Boolean = false
    var unreadCount: Long = 0L

    reader.beginObject()

    // Each cleared bit marks a defaulted property present in the JSON.
    var mask0 = -1
    var contactResponse: ContactResponse? = null
    var role: String? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // No mask bit is cleared here because contactResponse is required. An explicit null throws
        // at this point, while a missing key is caught after the loop by missingProperty.
        0 -> contactResponse = contactResponseAdapter.fromJson(reader)
            ?: throw JsonAdapterUtil.unexpectedNull("contactResponse", "user", reader)
        1 -> {
          role = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("role",
              "role", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          active = booleanAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
              "active", "active", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          deleted = booleanAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
              "deleted", "deleted", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          muted = booleanAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
              "muted", "muted", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          unreadCount = longAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
              "unreadCount", "unreadCount", reader)
          mask0 = mask0 and 0x20.inv()
        }
      }
    }
    reader.endObject()
    // Clearing bits 0x2 through 0x20 from -1 gives -63; bit 0x1 is never touched, so it stays set.
    // For example, JSON without muted leaves 0x10 set, making mask0 -47, so the defaults
    // constructor supplies muted.
    if (mask0 == -63) {
      return ChannelResponse.NestedUser(
          contactResponse = contactResponse ?: throw JsonAdapterUtil.missingProperty(
              "contactResponse", "user", reader),
          role = role as String,
          active = active,
          deleted = deleted,
          muted = muted,
          unreadCount = unreadCount
      )
    } else {
      // Missing properties: go through the synthetic constructor that fills in defaults.
      val localConstructor: Constructor<ChannelResponse.NestedUser> = this.constructorRef
          ?: ChannelResponse.NestedUser::class.java.getDeclaredConstructor(
              ContactResponse::class.java, String::class.java, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // contactResponse is checked again because this path also runs when it was absent; mask0
      // fills the int parameter and null the DefaultConstructorMarker.
      return localConstructor.newInstance(
          contactResponse ?: throw JsonAdapterUtil.missingProperty("contactResponse", "user",
              reader),
          role,
          active,
          deleted,
          muted,
          unreadCount,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ChannelResponse.NestedUser?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("user")
    contactResponseAdapter.toJson(writer, value.contactResponse)
    writer.name("role")
    stringAdapter.toJson(writer, value.role)
    writer.name("active")
    booleanAdapter.toJson(writer, value.active)
    writer.name("deleted")
    booleanAdapter.toJson(writer, value.deleted)
    writer.name("muted")
    booleanAdapter.toJson(writer, value.muted)
    writer.name("unreadCount")
    longAdapter.toJson(writer, value.unreadCount)
    writer.endObject()
  }

  /**
   * 48 matches the length of GeneratedJsonAdapter(ChannelResponse.NestedUser).
   */
  public override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("ChannelResponse.NestedUser").append(')') }
}
