package com.quaranix.messenger.android.io.model

import androidx.annotation.Keep

/** A link that an item carries: its [url] and the [title] of the page there. */
@Keep
data class LinkPreviewResponse(val url: String? = null, val title: String? = null)
