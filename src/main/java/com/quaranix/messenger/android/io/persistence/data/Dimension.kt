/*
 * Width and height as doubles, both required, since neither has a default.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class Dimension(
    val width: Double,
    val height: Double,
)
