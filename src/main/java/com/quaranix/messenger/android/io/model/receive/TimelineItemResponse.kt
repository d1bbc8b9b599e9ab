package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only created and the properties from remoteReference on have defaults; likeCountResponse is
 * non-null even so. The adapter finds the defaults constructor by these exact JVM types, so
 * created and modified must stay primitive.
 */
@Keep
@JsonClass(generateAdapter = true)
data class TimelineItemResponse(
    val id: String,
    val author: SenderItemResponse,
    val recipients: List<SenderItemResponse>?,
    val typeName: String,
    val itemType: TimelineItemType,
    val created: Long = 0L,
    val modified: Long,
    val data: TimelineData?,
    val stickyExpiry: Long?,
    val restricted: Boolean?,
    val unread: Boolean?,
    val parentPublic: Boolean?,
    val remoteReference: String? = null,
    val reportThresholdExceeded: Boolean? = null,
    val relevantShare: RelevantShareResponse? = null,
    val attachments: List<AttachmentResponse>? = null,
    @Json(name = "_permissions")
    val permissions: PermissionsResponse? = null,
    val subscriptionInfo: SubscriptionInfoResponse? = null,
    val linkPreviews: List<LinkPreviewResponse>? = null,
    val videoPreviews: List<VideoPreviewResponse>? = null,
    val commentsResponse: ContentResponse<CommentResponse>? = null,
    val likeCountResponse: LikeCountResponse = LikeCountResponse(),
)
