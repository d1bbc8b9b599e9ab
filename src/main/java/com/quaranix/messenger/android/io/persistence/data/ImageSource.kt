package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Every property has a default. isLoaded must stay primitive for ImageSourceJsonAdapter's
 * constructor lookup; modified is a String here, not a Long.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ImageSource(
    val width: Int? = null,
    val height: Int? = null,
    val url: String? = null,
    val alt: String? = null,
    val orientation: Int? = null,
    val originalMimeType: String? = null,
    val localUri: String? = null,
    val isLoaded: Boolean = false,
    val modified: String? = null,
    val downloadUrl: String? = null,
)
