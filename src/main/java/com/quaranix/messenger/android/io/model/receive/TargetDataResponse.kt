package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.squareup.moshi.JsonClass

/**
 * Only remoteReference has a default; the nullable lists have none, so an absent key gives null.
 */
@Keep
@JsonClass(generateAdapter = true)
data class TargetDataResponse(
    val id: String,
    val created: Long,
    val author: SenderItemResponse,
    val data: TimelineData,
    val recipients: List<SenderItemResponse>?,
    val itemType: TimelineItemType,
    val attachments: List<AttachmentResponse>?,
    val linkPreviews: List<LinkPreviewResponse>?,
    val videoPreviews: List<VideoPreviewResponse>?,
    val remoteReference: String? = null,
)
