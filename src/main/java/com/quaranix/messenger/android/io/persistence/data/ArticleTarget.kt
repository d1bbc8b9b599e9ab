package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import java.io.Serializable

/**
 * Serializable because WikiArticleWidget, which holds it, is. Read from Java, hence @JvmField.
 */
@Keep
data class ArticleTarget(
    @JvmField val params: ArticleParams? = null,
) : Serializable
