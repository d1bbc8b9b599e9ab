/*
 * A video's URL and thumbnail; either may be null.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class VideoData(
    val url: String?,
    val thumbnail: ThumbNail?,
)
