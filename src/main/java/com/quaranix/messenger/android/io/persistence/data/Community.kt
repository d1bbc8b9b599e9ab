package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only id is required. CommunityJsonAdapter finds the defaults constructor by these exact JVM
 * types, so communityIsPublic, subscribed and memberCount must stay primitive.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Community(
    val id: String,
    val slug: String? = null,
    val typeName: String = "",
    val created: Long? = null,
    val displayNameInitials: String = "",
    val displayName: String = "",
    val color: String = "",
    val modified: Long? = null,
    val publishDate: Long? = null,
    val name: String = "",
    val description: String? = null,
    val usedLanguage: String? = null,
    val defaultLanguage: String? = null,
    val published: Boolean? = null,
    val categories: List<Category>? = null,
    val imageUrls: ImageUrls? = null,
    val visibility: String = "",
    val membershipStatus: MembershipStatus = MembershipStatus.NONE,
    val communityIsPublic: Boolean = false,
    val appNavigation: List<AppNavigation>? = null,
    val topApps: List<AppResponse>? = null,
    val subscribed: Boolean = false,
    val memberCount: Int = 0,
    @Json(name = "_permissions")
    val permissions: PermissionsResponse? = null,
    val localType: CommunityLocalType = CommunityLocalType.ALL,
)
