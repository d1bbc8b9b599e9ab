/*
 * Optional image width, height and orientation integers, each defaulting to null when not
 * supplied.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class ImageMetaData(
    val width: Int? = null,
    val height: Int? = null,
    val orientation: Int? = null,
)
