/*
 * Converts between JSON objects and ChannelResponse for Moshi, delegating each field to an adapter
 * obtained from the Moshi instance at construction. fromJson reads the object once, storing each
 * recognized field and clearing its bit in an int mask. When all eight fields were read it calls
 * the primary constructor; otherwise it calls the Kotlin defaults constructor, whose mask argument
 * tells it which parameters to default. toJson writes all eight fields in a fixed order under the
 * same JSON names that fromJson reads, and the reflective constructor is cached in a field shared
 * across calls.
 */
package com.quaranix.messenger.android.io.model.receive

import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import java.lang.reflect.Constructor

import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util as JsonAdapterUtil

public class ChannelResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ChannelResponse>() {
  /**
   * The index of each name here is what selectName returns and what the when branches in fromJson
   * match, so adding or reordering a name means renumbering those branches; the key
   * lastCreatedMessage fills the property lastMessage.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "deleted",
      "updatedId", "name", "type", "updated", "members", "lastCreatedMessage")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "deleted")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "updatedId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "name")

  private val nullableChannelTypeAdapter: JsonAdapter<ChannelType?> =
      moshi.adapter(ChannelType::class.java, emptySet(), "type")

  private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "updated")

  private val nullableListOfNestedUserAdapter: JsonAdapter<List<ChannelResponse.NestedUser>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      ChannelResponse.NestedUser::class.java), emptySet(), "members")

  private val nullableMessageResponseAdapter: JsonAdapter<MessageResponse?> =
      moshi.adapter(MessageResponse::class.java, emptySet(), "lastMessage")

  /**
   * Volatile so that a constructor cached by one thread is visible to others; if two threads miss
   * at once, both look it up and the later write wins, as both resolve the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ChannelResponse>? = null

  override fun fromJson(reader: JsonReader): ChannelResponse {
    // Primitive fields start at zero values; when a field is absent this placeholder is passed,
    // but its set mask bit makes the defaults constructor ignore it.
    var deleted: Boolean = false
    var updatedId: Long = 0L

    reader.beginObject()

    // Each cleared bit marks a property present in the JSON; the rest take their defaults.
    var mask0 = -1
    var id: String? = null
    var name: String? = null
    var type: ChannelType? = null
    var updated: Long? = null
    var members: List<ChannelResponse.NestedUser>? = null
    var lastMessage: MessageResponse? = null
    while (reader.hasNext()) {
      // selectName returns the options index of a matched name or -1; unknown names and their
      // values are skipped, and a repeated name overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull("id", "id",
              reader)
          // An explicit JSON null for id throws via unexpectedNull instead of falling back to a
          // default.
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          deleted = booleanAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
              "deleted", "deleted", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          updatedId = longAdapter.fromJson(reader) ?: throw JsonAdapterUtil.unexpectedNull(
              "updatedId", "updatedId", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          // Nullable fields accept JSON null and still clear their bit, so an explicit null
          // replaces any default with null.
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          type = nullableChannelTypeAdapter.fromJson(reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          updated = nullableLongAdapter.fromJson(reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          members = nullableListOfNestedUserAdapter.fromJson(reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          lastMessage = nullableMessageResponseAdapter.fromJson(reader)
          mask0 = mask0 and 0x80.inv()
        }
      }
    }
    reader.endObject()
    // Clearing all eight low bits of -1 gives 0xFFFFFF00, which is -256. For example, JSON with
    // only id and deleted leaves mask0 at -4, so bits 0x4 through 0x80 stay set and defaults fill
    // updatedId through lastMessage.
    if (mask0 == -256) {
      return ChannelResponse(
          id = id as String,
          deleted = deleted,
          updatedId = updatedId,
          name = name,
          type = type,
          updated = updated,
          members = members,
          lastMessage = lastMessage
      )
    } else {
      // Missing properties: go through the synthetic constructor that fills in defaults.
      val localConstructor: Constructor<ChannelResponse> = this.constructorRef
          ?: ChannelResponse::class.java.getDeclaredConstructor(String::class.java,
              Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
              ChannelType::class.java, Long::class.javaObjectType, List::class.java,
              MessageResponse::class.java, Int::class.javaPrimitiveType,
              JsonAdapterUtil.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 fills the int parameter so that set bits select defaults, and the trailing null
      // fills the DefaultConstructorMarker slot.
      return localConstructor.newInstance(
          id,
          deleted,
          updatedId,
          name,
          type,
          updated,
          members,
          lastMessage,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value: ChannelResponse?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("deleted")
    booleanAdapter.toJson(writer, value.deleted)
    writer.name("updatedId")
    longAdapter.toJson(writer, value.updatedId)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value.name)
    writer.name("type")
    nullableChannelTypeAdapter.toJson(writer, value.type)
    writer.name("updated")
    nullableLongAdapter.toJson(writer, value.updated)
    writer.name("members")
    nullableListOfNestedUserAdapter.toJson(writer, value.members)
    // lastMessage is written under lastCreatedMessage, the same key fromJson reads, so a written
    // object parses back into the same property.
    writer.name("lastCreatedMessage")
    nullableMessageResponseAdapter.toJson(writer, value.lastMessage)
    writer.endObject()
  }

  /**
   * 37 is the exact length of GeneratedJsonAdapter(ChannelResponse).
   */
  public override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ChannelResponse").append(')') }
}
