/*
 * Serializable wrapper holding one optional image metadata object, null by default.
 */
package com.quaranix.messenger.android.io.model.receive

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class ImageMetaDataResponse(
    val image: ImageFileMetaDataResponse? = null
) : Serializable {

}
