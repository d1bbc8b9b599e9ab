/*
 * Image in link metadata, holding only a nullable url.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LinkMetaImageDateResponse(
  val url: String?,
)
