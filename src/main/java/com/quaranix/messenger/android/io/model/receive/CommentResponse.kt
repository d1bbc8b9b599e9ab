/*
 * A comment on some target: id and permissions have no defaults, so both must be given, though
 * permissions may be null. Every other property falls back to null, false or zero when it is left
 * out.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

@Keep
data class CommentResponse(
    val id: String,
    val permissions: PermissionsResponse?,
    val targetId: String? = null,
    val targetType: TargetTypeEnum? = null,
    val author: SenderItemResponse? = null,
    val text: String? = null,
    val translatedText: String? = null,
    val isTranslated: Boolean = false,
    val translatable: Boolean = false,
    val reported: Boolean? = null,
    val deleted: Boolean = false,
    val replyCount: Int? = null,
    /** When it was written, in ms. */
    val created: Long = 0L,
    val likeCount: LikeCountResponse? = null,
    val attachments: List<AttachmentResponse>? = null,
)
