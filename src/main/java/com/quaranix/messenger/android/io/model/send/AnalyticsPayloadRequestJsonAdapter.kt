/*
 * Maps AnalyticsPayloadRequest to and from a JSON object with seven keys. fromJson reads the keys
 * in any order into nullable locals and skips unknown keys. It throws at once on an explicit null
 * for a non-null property, and throws after the object closes if a required key never appeared. A
 * bitmask records whether client was read. If it was, the primary constructor is called; if not,
 * the synthetic defaults constructor is looked up by reflection, cached in constructorRef, and
 * called so client gets its declared default. toJson writes all seven keys in a fixed order.
 */
package com.quaranix.messenger.android.io.model.send

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AnalyticsPayloadRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AnalyticsPayloadRequest>() {
    /**
     * Index order 0 to 6 must match the when branches in fromJson.
     */
    private val options = JsonReader.Options.of("entityId", "entityType", "context", "from", "to",
            "sessionId", "client")

    /**
     * One non-null String adapter serves entityId, from, to, sessionId and client.
     */
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "entityId")

    private val analyticsEventTypeAdapter = moshi.adapter<AnalyticsEventType>(AnalyticsEventType::class.java,
            emptySet(), "entityType")

    private val nullableStringAdapter = moshi.adapter<String?>(String::class.java, emptySet(),
            "context")

    /**
     * Volatile makes a constructor cached by one thread visible to the others; if two threads
     * race, both look up the same constructor and either result is fine to keep.
     */
    @Volatile
    private var constructorRef: Constructor<AnalyticsPayloadRequest>? = null

    @Suppress("NAME_SHADOWING")
    override fun fromJson(reader: JsonReader): AnalyticsPayloadRequest {
        // Starts with every bit set. Bit 6 (0x40) stands for client, the seventh constructor
        // parameter, and clearing it tells the defaults constructor that the value was supplied.
        var request = -1
        var entityId: String? = null
        var entityType: AnalyticsEventType? = null
        var context: String? = null
        var from: String? = null
        var to: String? = null
        var sessionId: String? = null
        var client: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    entityId = stringAdapter.fromJson(reader)
                    // A JSON null for a required property is rejected here, at the reader's
                    // current path, separately from the missing-key check after the loop.
                    if (entityId == null) {
                        throw Util.unexpectedNull("entityId", "entityId", reader)
                    }
                }
                1 -> {
                    entityType = analyticsEventTypeAdapter.fromJson(reader)
                    if (entityType == null) {
                        throw Util.unexpectedNull("entityType", "entityType", reader)
                    }
                }
                // Context is nullable, so an explicit null and an absent key both leave it null.
                2 -> {
                    context = nullableStringAdapter.fromJson(reader)
                }
                3 -> {
                    from = stringAdapter.fromJson(reader)
                    if (from == null) {
                        throw Util.unexpectedNull("from", "from", reader)
                    }
                }
                4 -> {
                    to = stringAdapter.fromJson(reader)
                    if (to == null) {
                        throw Util.unexpectedNull("to", "to", reader)
                    }
                }
                5 -> {
                    sessionId = stringAdapter.fromJson(reader)
                    if (sessionId == null) {
                        throw Util.unexpectedNull("sessionId", "sessionId", reader)
                    }
                }
                // Reading client clears its mask bit: -1 and 0x40.inv() gives -65.
                6 -> {
                    client = stringAdapter.fromJson(reader)
                    if (client == null) {
                        throw Util.unexpectedNull("client", "client", reader)
                    }
                    // Client declares a default value. Therefore, if the constructor is
                    // used, set the corresponding mask bit to 0 (false)
                    request = request and 0x40.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Since client is the only parameter with a default, -65 means it was read and every value
        // is at hand, so the cast of client to String cannot fail; any other mask means client is
        // absent.
        return if (request == -65) {
            // All parameters with defaults are set, invoke the constructor directly
            @Suppress("UNCHECKED_CAST")
            AnalyticsPayloadRequest(
                    entityId = entityId ?: throw Util.missingProperty("entityId", "entityId", reader),
                    entityType = entityType ?: throw Util.missingProperty("entityType", "entityType",
                    reader),
                    context = context,
                    from = from ?: throw Util.missingProperty("from", "from", reader),
                    to = to ?: throw Util.missingProperty("to", "to", reader),
                    sessionId = sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                    client = client as String
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("RemoveExplicitSuperQualifier")
            val localConstructor: Constructor<AnalyticsPayloadRequest> = this.constructorRef ?:
            AnalyticsPayloadRequest::class.java.getDeclaredConstructor(
            String::class.java, AnalyticsEventType::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java,
            String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                // The reflective lookup happens once per adapter instance, and later calls reuse
                // the cached constructor.
                this.constructorRef = it
            }
            // Arguments are the seven properties, then the mask, then a null marker. Client is
            // null here, but its mask bit is still set, so the constructor substitutes the
            // default. The required-property checks run while the arguments are built, so a
            // missing entityId throws before anything is constructed.
            localConstructor.newInstance(
                    entityId ?: throw Util.missingProperty("entityId", "entityId", reader),
                    entityType ?: throw Util.missingProperty("entityType", "entityType", reader),
                    context,
                    from ?: throw Util.missingProperty("from", "from", reader),
                    to ?: throw Util.missingProperty("to", "to", reader),
                    sessionId ?: throw Util.missingProperty("sessionId", "sessionId", reader),
                    client,
                    request,
                    /* DefaultConstructorMarker */ null)
        }
    }

    /**
     * Client is written even when it equals its default, and context goes through the nullable
     * adapter, so a null context is passed on as null.
     */
    override fun toJson(writer: JsonWriter, value_: AnalyticsPayloadRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("entityId")
        stringAdapter.toJson(writer, value_.entityId)
        writer.name("entityType")
        analyticsEventTypeAdapter.toJson(writer, value_.entityType)
        writer.name("context")
        nullableStringAdapter.toJson(writer, value_.context)
        writer.name("from")
        stringAdapter.toJson(writer, value_.from)
        writer.name("to")
        stringAdapter.toJson(writer, value_.to)
        writer.name("sessionId")
        stringAdapter.toJson(writer, value_.sessionId)
        writer.name("client")
        stringAdapter.toJson(writer, value_.client)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AnalyticsPayloadRequest)"
}
