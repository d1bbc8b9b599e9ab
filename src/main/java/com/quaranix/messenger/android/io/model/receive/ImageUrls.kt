/*
 * Serializable pair of nullable cover and avatar strings; EMPTY, a static field for Java, holds
 * both as null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
@Keep
data class ImageUrls(
    val cover: String?,
    val avatar: String?,
) : Serializable {
    companion object {
        @JvmField
        val EMPTY = ImageUrls(null, null)
    }
}
