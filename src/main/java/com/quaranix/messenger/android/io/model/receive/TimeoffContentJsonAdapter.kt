/*
 * Converts TimeoffContent objects to and from JSON with Moshi, sharing three adapters across the
 * nine properties: one for required strings, one for nullable strings and one for doubles.
 * fromJson reads each name into a local variable. The four optional strings also clear a bit in
 * mask0 when they are read. When all four optional strings are present, the primary constructor is
 * called directly; otherwise a reflective defaults constructor, cached in constructorRef, receives
 * the mask and fills in null for the missing ones.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonUtils
import java.lang.reflect.Constructor

class TimeoffContentJsonAdapter(moshi: Moshi) : JsonAdapter<TimeoffContent>() {

    /**
     * The index of each name here is both its when branch in fromJson and its bit in mask0, so the
     * two must stay in the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId"
        , "employeeRemoteId", "units", "amount", "startTime", "endTime", "requestType"
        , "status", "employeeNote")

    /**
     * Used for both userId and units, the two strings that must not be null.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet()
        , "employeeRemoteId")

    /**
     * Shared by amount, startTime and endTime; the locals are nullable so that an absent value can
     * be told apart from 0.0.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "amount")

    @Volatile
    private var constructorRef: Constructor<TimeoffContent>? = null

    override fun fromJson(reader: JsonReader): TimeoffContent {
        var userId: String? = null
        var employeeRemoteId: String? = null
        var units: String? = null
        var amount: Double? = null
        var startTime: Double? = null
        var endTime: Double? = null
        var requestType: String? = null
        var status: String? = null
        var employeeNote: String? = null
        // Bits 0x2, 0x40, 0x80 and 0x100 belong to employeeRemoteId, requestType, status and
        // employeeNote; the bits of the five required fields are never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    userId = this.stringAdapter.fromJson(reader)
                    if (userId == null) {
                        // An explicit null fails here, whereas a missing userId fails only after
                        // endObject, with missingProperty.
                        throw JsonUtils.unexpectedNull("userId", "userId", reader)
                    }
                }
                1 -> {
                    employeeRemoteId = this.nullableStringAdapter.fromJson(reader)
                    // A JSON null still clears the bit, so null is passed explicitly instead of
                    // the default, which here is also null.
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    units = this.stringAdapter.fromJson(reader)
                    if (units == null) {
                        throw JsonUtils.unexpectedNull("units", "units", reader)
                    }
                }
                3 -> {
                    amount = this.doubleAdapter.fromJson(reader)
                    if (amount == null) {
                        throw JsonUtils.unexpectedNull("amount", "amount", reader)
                    }
                }
                4 -> {
                    startTime = this.doubleAdapter.fromJson(reader)
                    if (startTime == null) {
                        throw JsonUtils.unexpectedNull("startTime", "startTime", reader)
                    }
                }
                5 -> {
                    endTime = this.doubleAdapter.fromJson(reader)
                    if (endTime == null) {
                        throw JsonUtils.unexpectedNull("endTime", "endTime", reader)
                    }
                }
                6 -> {
                    requestType = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    status = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    employeeNote = this.nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffe3d is -1 with 0x1c2 cleared, which is the sum of the four optional bits. For
        // example, JSON without status and employeeNote leaves mask0 at 0xfffffe3d | 0x180 =
        // 0xfffffebd, so the reflective path runs and the constructor sets those two fields to
        // null.
        return if (mask0 == 0xfffffe3d.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            TimeoffContent(userId = userId ?: throw JsonUtils.missingProperty("userId", "userId", reader),
                employeeRemoteId = employeeRemoteId,
                units = units ?: throw JsonUtils.missingProperty("units", "units", reader),
                amount = amount ?: throw JsonUtils.missingProperty("amount", "amount", reader)
                ,
                startTime = startTime ?: throw JsonUtils.missingProperty("startTime", "startTime", reader),
                endTime = endTime ?: throw JsonUtils.missingProperty("endTime", "endTime", reader),
                requestType = requestType,
                status = status,
                employeeNote = employeeNote)
        } else {
            // Lists the nine property types, with the doubles as primitives, then the int mask and
            // the marker type; if this list does not match the class, getDeclaredConstructor
            // throws NoSuchMethodException.
            val localConstructor: Constructor<TimeoffContent> = this.constructorRef ?:
            TimeoffContent::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType, String::class.java, String::class.java, String::class.java
                , Int::class.javaPrimitiveType, JsonUtils.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it

            }
            // Required values are checked before the reflective call, so a missing field reports
            // its name rather than failing inside newInstance.
            localConstructor.newInstance(userId ?: throw JsonUtils.missingProperty("userId", "userId", reader),
                employeeRemoteId, units ?: throw JsonUtils.missingProperty("units", "units", reader),
                amount ?: throw JsonUtils.missingProperty("amount", "amount", reader),
                startTime ?: throw JsonUtils.missingProperty("startTime", "startTime", reader
                ),
                endTime ?: throw JsonUtils.missingProperty("endTime", "endTime", reader),
                requestType, status, employeeNote, mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value: TimeoffContent?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every name is written, even for null optional fields; whether the null then appears in
        // the output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("userId")
        this.stringAdapter.toJson(writer, value.userId)
        writer.name("employeeRemoteId")
        this.nullableStringAdapter.toJson(writer, value.employeeRemoteId)
        writer.name("units")
        this.stringAdapter.toJson(writer, value.units)
        writer.name("amount")
        this.doubleAdapter.toJson(writer, value.amount)
        writer.name("startTime")
        this.doubleAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        this.doubleAdapter.toJson(writer, value.endTime)
        writer.name("requestType")
        this.nullableStringAdapter.toJson(writer, value.requestType)
        writer.name("status")
        this.nullableStringAdapter.toJson(writer, value.status)
        writer.name("employeeNote")
        this.nullableStringAdapter.toJson(writer, value.employeeNote)
        writer.endObject()
    }

    override fun toString(): String {
        // The capacity 36 matches "GeneratedJsonAdapter(TimeoffContent)": 20 + 1 + 14 + 1
        // characters.
        return buildString(36) { // ktlint-disable no-multi-spaces
            append("GeneratedJsonAdapter").append('(').append("TimeoffContent").append(')')
        }
    }
}
