package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * A push target with its raw params. Not the same class as WebSocketResponse.Target.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Target(
    val name: String,
    val params: Map<String, String>,
)
