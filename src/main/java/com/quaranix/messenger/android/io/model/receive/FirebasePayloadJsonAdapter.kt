/*
 * Converts a FirebasePayload to and from a JSON object with five optional keys. Reading walks the
 * object once, matches each key against a precomputed option table, hands its value to a per-field
 * adapter taken from the shared Moshi instance, and skips unknown keys; the payload is built after
 * the object closes. Writing emits the five keys in fixed order. An empty object {} reads as a
 * payload whose fields are all null.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class FirebasePayloadJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<FirebasePayload>() {
    /**
     * The index order here is the contract for the when branches in fromJson: 0 is eventType
     * through 4 localization, so reordering or inserting a name means renumbering those branches.
     */
    private val options = JsonReader.Options.of(
        "eventType",
        "target",
        "badgeCount",
        "affectedObjects",
        "localization",
    )

    private val nullableEventTypeAdapter = moshi.adapter<EventType?>(
        EventType::class.java,
        emptySet(),
        "eventType"
    )

    private val nullableTargetAdapter = moshi.adapter<Target?>(
        Target::class.java,
        emptySet(),
        "target"
    )

    /**
     * javaObjectType resolves to the boxed Integer so that a JSON null can be read; the last
     * argument only names the field in error messages.
     */
    private val nullableIntAdapter = moshi.adapter<Int?>(
        Int::class.javaObjectType,
        emptySet(),
        "badgeCount"
    )

    private val nullableListOfTargetAdapter = moshi.adapter<List<Target>?>(
        Types.newParameterizedType(
            List::class.java,
            Target::class.java
        ),
        emptySet(),
        "affectedObjects"
    )

    private val nullableLocalizationAdapter = moshi.adapter<Localization?>(
        Localization::class.java,
        emptySet(),
        "localization"
    )

    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(FirebasePayload)") }

    override fun fromJson(reader: JsonReader): FirebasePayload {
        var eventType: EventType? = null
        var target: Target? = null
        var badgeCount: Int? = null
        var affectedObjects: List<Target>? = null
        var localization: Localization? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName consumes the name only on a match; on -1 the name is still pending, which
            // is why the unknown branch calls skipName before skipValue.
            when (reader.selectName(options)) {
                0 -> eventType = nullableEventTypeAdapter.fromJson(reader)
                1 -> target = nullableTargetAdapter.fromJson(reader)
                2 -> badgeCount = nullableIntAdapter.fromJson(reader)
                3 -> affectedObjects = nullableListOfTargetAdapter.fromJson(reader)
                4 -> localization = nullableLocalizationAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FirebasePayload(
            eventType = eventType,
            target = target,
            badgeCount = badgeCount,
            affectedObjects = affectedObjects,
            localization = localization,
        )
    }

    override fun toJson(writer: JsonWriter, value: FirebasePayload?) {
        if (value == null) {
            // Only non-null payloads can be written; a caller writing a payload that may be null
            // must use nullSafe() on this adapter.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("eventType")
        nullableEventTypeAdapter.toJson(writer, value.eventType)
        writer.name("target")
        nullableTargetAdapter.toJson(writer, value.target)
        writer.name("badgeCount")
        nullableIntAdapter.toJson(writer, value.badgeCount)
        writer.name("affectedObjects")
        nullableListOfTargetAdapter.toJson(writer, value.affectedObjects)
        writer.name("localization")
        nullableLocalizationAdapter.toJson(writer, value.localization)
        writer.endObject()
    }
}
