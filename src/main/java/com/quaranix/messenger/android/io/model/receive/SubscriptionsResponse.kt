/*
 * Carries five required fields: four identifier strings and a boolean autoSubscribe flag.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class SubscriptionsResponse(
    val targetType: String,
    val senderId: String,
    val targetId: String,
    val userId: String,
    val autoSubscribe: Boolean
)
