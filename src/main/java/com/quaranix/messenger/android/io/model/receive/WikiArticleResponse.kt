package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * All properties but appId have defaults. WikiArticleResponseJsonAdapter finds the defaults
 * constructor by these exact JVM types, so the non-null Boolean and Int properties must stay
 * primitive.
 */
@Keep
@JsonClass(generateAdapter = true)
data class WikiArticleResponse(
    val id: String = "",
    val appId: String,
    val senderId: String? = null,
    val author: SenderItemResponse? = null,
    val title: String? = null,
    val displayName: String? = null,
    val typeName: String? = null,
    val created: Long? = null,
    val modified: Long? = null,
    val itemType: String? = null,
    val parentPublic: Boolean = false,
    val sortOrder: Int? = null,
    val wikiArticles: Int? = null,
    val parentId: String? = null,
    val revisionNumber: Int = 0,
    val defaultLanguage: String? = null,
    val translations: Map<String, Any>? = null,
    val shareCount: Int = 0,
    val subscriptionInfo: SubscriptionInfoResponse? = null,
    @Json(name = "_permissions")
    val permissions: PermissionsResponse? = null,
    val likeCountResponse: LikeCountResponse? = null,
    /**
     * Not part of the JSON: the adapter neither reads nor writes it, so it keeps this default
     * (the adapter passes 0 in its place).
     */
    @Transient
    val commentCount: Int = 0,
    val teaserImageWideUrl: String? = null,
    val showTeaserWithText: Boolean? = null,
)
