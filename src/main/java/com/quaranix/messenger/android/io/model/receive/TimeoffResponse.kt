/*
 * Groups time-off records into next, previous and content lists, any of which may be absent.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TimeoffResponse(
    val next: List<TimeoffContent>? = null,
    val previous: List<TimeoffContent>? = null,
    val content: List<TimeoffContent>? = null
)
