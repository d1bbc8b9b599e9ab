package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * The property names really begin with "_", like the JSON keys.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WikiArticleWidgetSettingsResponse(
    val _hideMobile: Boolean?,
    val _articleId: String?,
)
