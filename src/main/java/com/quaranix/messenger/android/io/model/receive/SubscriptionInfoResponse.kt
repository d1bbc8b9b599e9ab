/*
 * Wraps a single token string that may be null or absent in the JSON.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SubscriptionInfoResponse(
    val token: String?
)
