package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * Serializable because ImageMetaDataResponse, which holds it, is. orientation is a String here,
 * unlike the Int in ImageMetaData.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ImageFileMetaDataResponse(
    val orientation: String? = null,
    val width: Float? = null,
    val height: Float? = null,
    val description: String? = null,
) : Serializable
