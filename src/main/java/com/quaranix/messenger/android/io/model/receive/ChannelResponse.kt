package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import app.preview.PageContentItem
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every property has a default, so any key may be absent. ChannelResponseJsonAdapter finds the
 * defaults constructor by these exact JVM types, so deleted and updatedId must stay primitive.
 */
@Keep
@JsonClass(generateAdapter = true)
data class ChannelResponse(
    val id: String = "",
    val deleted: Boolean = false,
    override val updatedId: Long = 0L,
    val name: String? = null,
    val type: ChannelType? = null,
    val updated: Long? = null,
    val members: List<NestedUser>? = null,
    @Json(name = "lastCreatedMessage")
    val lastMessage: MessageResponse? = null,
) : PageContentItem {
    /**
     * The JSON key "user" fills contactResponse, the only required property.
     */
    @Keep
    @JsonClass(generateAdapter = true)
    data class NestedUser(
        @Json(name = "user")
        val contactResponse: ContactResponse,
        val role: String = "",
        val active: Boolean = false,
        val deleted: Boolean = false,
        val muted: Boolean = false,
        val unreadCount: Long = 0L,
    )
}
