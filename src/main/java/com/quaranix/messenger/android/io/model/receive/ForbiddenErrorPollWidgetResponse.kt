package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Model for responses from the backend with status code 403.
 */
@JsonClass(generateAdapter = true)
@Keep
data class ForbiddenErrorPollWidgetResponse(
    val errorStatus: String,
    val message: String?
)
