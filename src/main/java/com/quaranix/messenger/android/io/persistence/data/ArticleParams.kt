package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Parameters of an ArticleTarget. Read from Java, hence @JvmField.
 */
@Keep
data class ArticleParams(
    @JvmField val slug: String? = null,
) : Serializable
