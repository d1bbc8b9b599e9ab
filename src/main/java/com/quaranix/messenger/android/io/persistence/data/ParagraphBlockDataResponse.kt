/*
 * Paragraph block payload whose text defaults to empty when it is not supplied.
 */
package com.quaranix.messenger.android.io.persistence.data

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ParagraphBlockDataResponse(
    val text: String? = "",
) : ContentBlockDataResponse()
