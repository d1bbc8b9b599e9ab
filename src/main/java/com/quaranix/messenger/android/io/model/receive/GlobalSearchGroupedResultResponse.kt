/*
 * Holds one grouped global search result: required aggregations and groups, plus an optional
 * suggestion list.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class GlobalSearchGroupedResultResponse(
    val aggregations: SearchAggregationsResponse,
    val groups: SearchGroupResponse,
    val suggestions: List<SuggestionResponse>?,
)
