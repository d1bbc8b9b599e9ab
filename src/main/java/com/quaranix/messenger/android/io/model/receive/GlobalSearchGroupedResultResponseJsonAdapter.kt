/*
 * Converts GlobalSearchGroupedResultResponse to and from JSON by delegating each of its three keys
 * to an adapter built from the shared Moshi instance. fromJson reads the object in one pass,
 * assigns each known key to a local variable and skips unknown ones. Only after endObject does it
 * check that aggregations and groups were both present before it constructs the result. toJson
 * writes the three keys in a fixed order and passes nested objects to their own adapters.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.Types
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class GlobalSearchGroupedResultResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<GlobalSearchGroupedResultResponse>() {
    private val options = JsonReader.Options.of(
        "aggregations",
        "groups",
        "suggestions",
    )

    private val searchAggregationsResponseAdapter = moshi.adapter<SearchAggregationsResponse>(
        SearchAggregationsResponse::class.java,
        emptySet(),
        "aggregations"
    )

    private val searchGroupResponseAdapter = moshi.adapter<SearchGroupResponse>(
        SearchGroupResponse::class.java,
        emptySet(),
        "groups"
    )

    /**
     * The parameterized type makes Moshi build a List<SuggestionResponse> adapter that decodes
     * each element with the SuggestionResponse adapter.
     */
    private val nullableListOfSuggestionResponseAdapter =
            moshi.adapter<List<SuggestionResponse>?>(
                Types.newParameterizedType(List::class.java, SuggestionResponse::class.java),
        emptySet(),
        "suggestions"
    )

    override fun toString(): String =
        buildString(55) { append("GeneratedJsonAdapter(GlobalSearchGroupedResultResponse)") }

    override fun fromJson(reader: JsonReader): GlobalSearchGroupedResultResponse {
        var aggregations: SearchAggregationsResponse? = null
        var groups: SearchGroupResponse? = null
        var suggestions: List<SuggestionResponse>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Branch numbers follow the order in options: 0 is aggregations, 1 is groups and 2 is
            // suggestions. A key whose value is a JSON null throws for the first two but stores
            // null for suggestions.
            when (reader.selectName(options)) {
                0 -> aggregations = searchAggregationsResponseAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull(
                        "aggregations",
                        "aggregations",
                        reader
                    )
                1 -> groups = searchGroupResponseAdapter.fromJson(reader)
                    ?: throw com.squareup.moshi.internal.Util.unexpectedNull("groups",
         "groups", reader)
                2 -> suggestions = nullableListOfSuggestionResponseAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For input {"groups":{...}} the loop ends with aggregations still null, so
        // missingProperty throws before groups is checked; aggregations is always reported first.
        return GlobalSearchGroupedResultResponse(
            aggregations = aggregations ?: throw com.squareup.moshi.internal.Util.missingProperty("aggregations",
         "aggregations", reader),
            groups = groups ?: throw com.squareup.moshi.internal.Util.missingProperty("groups",
         "groups", reader),
            suggestions = suggestions,
        )
    }

    override fun toJson(writer: JsonWriter, value: GlobalSearchGroupedResultResponse?) {
        // Writing requires a non-null value; wrap this adapter with nullSafe() when the response
        // may be null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("aggregations")
        searchAggregationsResponseAdapter.toJson(writer, value.aggregations)
        writer.name("groups")
        searchGroupResponseAdapter.toJson(writer, value.groups)
        writer.name("suggestions")
        nullableListOfSuggestionResponseAdapter.toJson(writer, value.suggestions)
        writer.endObject()
    }
}
