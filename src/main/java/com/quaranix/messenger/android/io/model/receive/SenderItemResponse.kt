package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The author (or a recipient) of a timeline item.
 */
@Keep
data class SenderItemResponse(
    val id: String? = null,
    val displayName: String? = null,
    val subtitle: String? = null,
    val fallbackTitle: String? = null,
    val imageUrls: ImageUrls = ImageUrls.EMPTY,
    val typeName: String? = null,
)
