/*
 * Holds a 403 error code and an optional remaining block time in seconds, with derived whole-unit
 * views of that time.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.util.concurrent.TimeUnit

/**
 * Model for responses from the backend with status code 403.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ForbiddenErrorResponse(
    val errorCode: String,
    val blockingTimeLeft: Long?
) {

    /**
     * Each getter converts the full total and truncates: 90061 gives days 1, hours 25 and minutes
     * 1501, while null gives 0.
     */
    val blockedDays: Long
        get() = blockingTimeLeft?.let { TimeUnit.SECONDS.toDays(it) } ?: 0

    val blockedHours: Long
        get() = blockingTimeLeft?.let { TimeUnit.SECONDS.toHours(it) } ?: 0

    val blockedMinutes: Long
        get() = blockingTimeLeft?.let { TimeUnit.SECONDS.toMinutes(it) } ?: 0

    val blockedSeconds: Long
        get() = blockingTimeLeft?.let { TimeUnit.SECONDS.toSeconds(it) } ?: 0
}
