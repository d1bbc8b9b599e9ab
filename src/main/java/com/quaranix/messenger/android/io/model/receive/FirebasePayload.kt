package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Push payload. Every field is nullable without a default: an absent key gives null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class FirebasePayload(
    val eventType: EventType?,
    val target: Target?,
    val badgeCount: Int?,
    val affectedObjects: List<Target>?,
    val localization: Localization?,
)
