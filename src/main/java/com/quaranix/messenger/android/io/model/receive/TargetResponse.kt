/*
 * Pairs a target name with its params; both are required and non-null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class TargetResponse(
    val name: String,
    val params: TargetParamsResponse
)
