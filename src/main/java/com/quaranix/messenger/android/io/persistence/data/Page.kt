/*
 * A page as the backend sends it. PageJsonAdapter uses a default for any key the JSON omits, and a
 * key that is present replaces it. Only id lacks a default, so {"id":"x"} alone decodes, with
 * empty strings, false and null elsewhere.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.receive.AppNavigation
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.model.receive.Category
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import com.quaranix.messenger.android.io.model.receive.PermissionsResponse
import com.squareup.moshi.JsonClass

/**
 * Only id is required. PageJsonAdapter finds the defaults constructor by these exact JVM types, so
 * pageIsPublic, subscribed and autoSubscribe must stay primitive. The JSON key of permissions is
 * "permissions" here, not "_permissions" as in Community.
 */
@Keep
@JsonClass(generateAdapter = true)
data class Page(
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
    val autoSubscribeType: String? = null,
    val userSubscriptionsCount: Long? = null,
    val pageIsPublic: Boolean = false,
    val appNavigation: List<AppNavigation>? = null,
    val topApps: List<AppResponse>? = null,
    val subscribed: Boolean = false,
    val autoSubscribe: Boolean = false,
    val adminIds: List<String>? = null,
    val permissions: PermissionsResponse? = null,
    val localType: Page.Companion.PageLocalType = Page.Companion.PageLocalType.ALL,
) {
    /**
     * PageLocalType sits inside the companion, which is why localType names it as
     * Page.Companion.PageLocalType.
     */
    companion object {
        @Keep
        enum class PageLocalType {
            /**
             * The only value, and localType's default.
             */
            ALL,
        }
    }
}
