/*
 * Holds one time-off record parsed from JSON: five required fields and four optional strings that
 * default to null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class TimeoffContent(
    val userId: String,
    val employeeRemoteId: String? = null,
    val units: String,
    val amount: Double,
    val startTime: Double,
    val endTime: Double,
    val requestType: String? = null,
    val status: String? = null,
    val employeeNote: String? = null,
)
