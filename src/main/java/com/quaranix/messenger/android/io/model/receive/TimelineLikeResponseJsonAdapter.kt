/*
 * Converts TimelineLikeResponse objects to and from JSON with Moshi, passing each property to an
 * adapter that is taken from the Moshi instance when the adapter is built. fromJson reads the
 * object's names once and keeps each decoded value in a local. It also clears a bit in mask0 for
 * every property whose constructor parameter has a default. At the end it calls the primary
 * constructor if all of those properties arrived; otherwise it calls a defaults constructor that
 * is found by reflection, given the mask and cached in constructorRef. toJson writes all six
 * properties in a fixed order.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtils
import java.lang.reflect.Constructor

class TimelineLikeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<TimelineLikeResponse>() {

    /**
     * selectName returns the position of the matched name, from 0 for "target" to 5 for
     * "allReactionsByCount", and the when branches in fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("target", "sender", "count"
        , "created", "senderReaction", "allReactionsByCount")

    private val targetAdapter: JsonAdapter<WebSocketResponse.Target> =
        moshi.adapter(WebSocketResponse.Target::class.java, emptySet(), "target")

    private val senderItemResponseAdapter: JsonAdapter<SenderItemResponse> =
        moshi.adapter(SenderItemResponse::class.java, emptySet(), "sender")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "count")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "created")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
        "senderReaction")

    private val nullableListOfSocialReactionCountAdapter: JsonAdapter<List<SocialReactionCount>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SocialReactionCount::class.java),
            emptySet(), "allReactionsByCount")

    /**
     * Volatile, so a constructor stored by one thread is visible to others; two threads racing
     * here may each look it up before either one stores it.
     */
    @Volatile
    private var constructorRef: Constructor<TimelineLikeResponse>? = null

    override fun fromJson(reader: JsonReader): TimelineLikeResponse {
        var target: WebSocketResponse.Target? = null
        var sender: SenderItemResponse? = null
        // count and created start at 0 and false so that something can fill the primitive int and
        // boolean slots of the defaults constructor; while their mask bits stay set, that
        // constructor applies its own defaults instead.
        var count: Int? = 0
        var created: Boolean? = false
        var senderReaction: String? = null
        var allReactionsByCount: List<SocialReactionCount>? = null
        // Every bit starts set, which means "use the default", and reading the property at option
        // index n clears bit n. target and sender, at bits 0 and 1, are never cleared because they
        // have no default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name appears twice, the later value overwrites the earlier one, because each
            // branch only reassigns its local.
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    target = this.targetAdapter.fromJson(reader)
                    if (target == null) {
                        // An explicit JSON null for a required property fails here, while a
                        // property that is absent fails later with missingProperty.
                        throw JsonUtils.unexpectedNull("target", "target", reader)
                    }
                }
                1 -> {
                    sender = this.senderItemResponseAdapter.fromJson(reader)
                    if (sender == null) {
                        throw JsonUtils.unexpectedNull("sender",
                            "sender",
                            reader)
                    }
                }
                2 -> {
                    count = this.intAdapter.fromJson(reader)
                    if (count == null) {
                        throw JsonUtils.unexpectedNull("count", "count", reader)
                    }
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    created = this.booleanAdapter.fromJson(reader)
                    if (created == null) {
                        throw JsonUtils.unexpectedNull("created",
                            "created",
                            reader)
                    }
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    senderReaction = this.nullableStringAdapter.fromJson(reader)
                    // An explicit null still clears bit 0x10, so the constructor receives null
                    // here rather than its default.
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    allReactionsByCount = this.nullableListOfSocialReactionCountAdapter.fromJson(reader)
                    mask0 = mask0 and 0x20.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc3 is -1 with bits 0x4, 0x8, 0x10 and 0x20 cleared, so this branch runs only
        // when count, created, senderReaction and allReactionsByCount were all read. For example,
        // an object with only target, sender and count leaves mask0 at 0xfffffffb, so the
        // reflective path runs and the three bits still set make the other three properties use
        // their defaults.
        return if (mask0 == 0xffffffc3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            TimelineLikeResponse(target = target ?: throw JsonUtils.missingProperty("target", "target", reader),
                sender = sender ?: throw JsonUtils.missingProperty("sender", "sender", reader),
                count = count!!, created = created!!, senderReaction = senderReaction, allReactionsByCount = allReactionsByCount)
        } else {
            // The lookup lists the six property types, then the int mask and the marker type, and
            // the final null passed to newInstance fills the marker slot.
            val localConstructor: Constructor<TimelineLikeResponse> = this.constructorRef ?:
            TimelineLikeResponse::class.java.getDeclaredConstructor(WebSocketResponse.Target::class.java,
                SenderItemResponse::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                String::class.java, List::class.java, Int::class.javaPrimitiveType,
                JsonUtils.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it

            }
            localConstructor.newInstance(target ?: throw JsonUtils.missingProperty("target", "target", reader),
                sender ?: throw JsonUtils.missingProperty("sender", "sender", reader),
                count,  // Default parameter initializers for primitive types are defined in the constructor itself.
                created,  // Default parameter initializers for primitive types are defined in the constructor itself.
                senderReaction,
                allReactionsByCount,
                mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TimelineLikeResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("target")
        this.targetAdapter.toJson(writer, value.target)
        writer.name("sender")
        this.senderItemResponseAdapter.toJson(writer, value.sender)
        writer.name("count")
        this.intAdapter.toJson(writer, value.count)
        writer.name("created")
        this.booleanAdapter.toJson(writer, value.created)
        writer.name("senderReaction")
        this.nullableStringAdapter.toJson(writer, value.senderReaction)
        writer.name("allReactionsByCount")
        this.nullableListOfSocialReactionCountAdapter.toJson(writer, value.allReactionsByCount)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 42 is exactly the length of "GeneratedJsonAdapter(TimelineLikeResponse)":
        // 20 + 1 + 20 + 1 characters.
        return buildString(42) { // ktlint-disable no-multi-spaces
            append("GeneratedJsonAdapter").append('(').append("TimelineLikeResponse").append(')')
        }
    }
}
