/*
 * Pairs one analytics payload with the time string it is sent under.
 */
package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class AnalyticsSendRequest(
    val time: String,
    val payload: AnalyticsPayloadRequest
)
