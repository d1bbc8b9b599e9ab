package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A news item of an app: [personalFeedItem] when it is in the user's personal feed, [published]
 * once it is out of draft.
 */
@Keep
data class NewsResponse(
    val id: String,
    val appId: String,
    val title: String,
    val personalFeedItem: Boolean,
    val published: Boolean,
)
