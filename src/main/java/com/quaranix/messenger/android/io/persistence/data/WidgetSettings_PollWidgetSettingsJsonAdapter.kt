/*
 * Maps WidgetSettings.PollWidgetSettings to and from a JSON object with nine keys. Three of them,
 * hideMobile, question and options, are required and must be non-null. The other six are optional
 * and end up null when absent or given as JSON null. fromJson collects the keys in any order into
 * nullable locals and constructs the settings once the object closes. toJson passes all nine
 * properties to the writer in a fixed order.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.Types
import com.quaranix.messenger.android.io.model.receive.PollWidgetOptionResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class WidgetSettings_PollWidgetSettingsJsonAdapter(moshi: Moshi) :
    JsonAdapter<WidgetSettings.PollWidgetSettings>() {
    /**
     * The branch numbers in fromJson are positions in this list, from 0 for hideMobile through 8
     * for options.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        *arrayOf<String>(
            "hideMobile",
            "frozen",
            "showResults",
            "anonymous",
            "question",
            "description",
            "maxAnswers",
            "nextOptionId",
            "options"
        )
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hideMobile")

    /**
     * The boxed Boolean type yields a null-tolerant adapter. It is used for frozen, showResults
     * and anonymous, which may be absent or null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
        moshi.adapter(Boolean::class.javaObjectType, emptySet(), "frozen")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "question")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "description")

    /**
     * Shared by maxAnswers and nextOptionId, which are both optional integers.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "maxAnswers")

    private val listOfPollWidgetOptionResponseAdapter: JsonAdapter<List<PollWidgetOptionResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                MutableList::class.java,
                PollWidgetOptionResponse::class.java
            ), emptySet<Annotation>(), "options"
        )

    override fun toString(): String {
        return "GeneratedJsonAdapter(WidgetSettings.PollWidgetSettings)"
    }

    override fun fromJson(reader: JsonReader): WidgetSettings.PollWidgetSettings {
        reader.beginObject()
        var frozen: Boolean? = null
        var showResults: Boolean? = null
        var anonymous: Boolean? = null
        var hideMobile: Boolean? = null
        var question: String? = null
        var description: String? = null
        var maxAnswers: Int? = null
        var nextOptionId: Int? = null
        // This local shadows the options field, which is why selectName below must name
        // this.options explicitly.
        var options: List<PollWidgetOptionResponse>? = null

        while (reader.hasNext()) {
            // Unmatched keys, including misspelled ones, are skipped name and value alike, so they
            // never cause an error.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    hideMobile =
                        booleanAdapter.fromJson(reader)
                    if (hideMobile == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull(
                            "hideMobile",
                            "hideMobile",
                            reader
                        )
                    }
                }

                // Optional keys have no null check. A JSON null simply stores null, and a later
                // duplicate key overwrites an earlier value.
                1 -> frozen = nullableBooleanAdapter.fromJson(reader)
                2 -> showResults = nullableBooleanAdapter.fromJson(reader)
                3 -> anonymous = nullableBooleanAdapter.fromJson(reader)
                4 -> {
                    question = stringAdapter.fromJson(reader)
                    if (question == null) {
                        throw com.squareup.moshi.internal.Util.unexpectedNull("question", "question", reader)
                    }
                }

                5 -> description = nullableStringAdapter.fromJson(reader)
                6 -> maxAnswers = nullableIntAdapter.fromJson(reader)
                7 -> nextOptionId = nullableIntAdapter.fromJson(reader)
                8 -> {
                    options = listOfPollWidgetOptionResponseAdapter.fromJson(reader)
                    if (options == null) {
                        // options_ is the property name reported in the error, while options is
                        // the JSON key.
                        throw com.squareup.moshi.internal.Util.unexpectedNull("options_", "options", reader)
                    }
                }
            }
        }

        reader.endObject()

        // No check covers the six optional values. For example,
        // {"hideMobile":false,"question":"q","options":[]} yields a poll whose frozen,
        // showResults, anonymous, description, maxAnswers and nextOptionId are all null.
        if (hideMobile == null) {
            throw com.squareup.moshi.internal.Util.missingProperty("hideMobile", "hideMobile", reader)
        } else {
            val hideMobileValue: Boolean = hideMobile
            if (question == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("question", "question", reader)
            } else if (options == null) {
                throw com.squareup.moshi.internal.Util.missingProperty("options_", "options", reader)
            } else {
                // Arguments follow the constructor's order, which matches the order of the keys in
                // options.
                return WidgetSettings.PollWidgetSettings(
                    hideMobileValue,
                    frozen,
                    showResults,
                    anonymous,
                    question,
                    description,
                    maxAnswers,
                    nextOptionId,
                    options
                )
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: WidgetSettings.PollWidgetSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {
            // Keys are written in the same order as they are read. An optional null is handed to
            // its nullable adapter, so whether that key appears in the output depends on the
            // writer's null settings.
            writer.beginObject()
            writer.name("hideMobile")
            booleanAdapter.toJson(writer, value_.hideMobile)
            writer.name("frozen")
            nullableBooleanAdapter.toJson(writer, value_.frozen)
            writer.name("showResults")
            nullableBooleanAdapter.toJson(writer, value_.showResults)
            writer.name("anonymous")
            nullableBooleanAdapter.toJson(writer, value_.anonymous)
            writer.name("question")
            stringAdapter.toJson(writer, value_.question)
            writer.name("description")
            nullableStringAdapter.toJson(writer, value_.description)
            writer.name("maxAnswers")
            nullableIntAdapter.toJson(writer, value_.maxAnswers)
            writer.name("nextOptionId")
            nullableIntAdapter.toJson(writer, value_.nextOptionId)
            writer.name("options")
            listOfPollWidgetOptionResponseAdapter.toJson(writer, value_.options)
            writer.endObject()
        }
    }
}
