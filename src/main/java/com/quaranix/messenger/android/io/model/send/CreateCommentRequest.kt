package com.quaranix.messenger.android.io.model.send

/**
 * A new comment with [text] on the target [targetId] (of the TargetTypeEnum value [targetType]),
 * with the uploaded files [attachments] (their uids).
 */
data class CreateCommentRequest(
    val targetId: String,
    val targetType: String,
    val text: String,
    val attachments: List<String>,
)
