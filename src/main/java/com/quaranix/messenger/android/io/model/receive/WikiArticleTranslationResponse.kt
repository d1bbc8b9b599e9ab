package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

/**
 * Web API response of a wiki article translation.
 *
 * @property languageKey The language key
 */
@Keep
@JsonClass(generateAdapter = true)
public data class WikiArticleTranslationResponse(
    public val languageKey: String
)
