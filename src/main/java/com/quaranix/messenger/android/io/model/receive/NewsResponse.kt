package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A news item of an app's feed; a personal feed item is addressed to the user rather than published
 * in the app.
 */
@Keep
data class NewsResponse(
    val id: String,
    val appId: String,
    val title: String?,
    val created: Long,
    val personalFeedItem: Boolean,
    val published: Boolean,
)
