package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One page of results.
 */
@Keep
data class ContentResponse<T>(
    val content: List<T>,
)
