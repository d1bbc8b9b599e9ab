package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * Page or article a timeline item points at. Read from Java, hence @JvmField.
 */
@Keep
data class TimelinePage(
    @JvmField val slug: String? = null,
    @JvmField val articleTarget: ArticleTarget? = null,
)
