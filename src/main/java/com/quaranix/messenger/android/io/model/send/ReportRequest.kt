package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

/**
 * A report of a timeline item or a comment ([targetType] is a TargetTypeEnum value) with the
 * user's [message]; [blockAuthor] is the report screen's option.
 */
@Keep
data class ReportRequest(
    val targetId: String,
    val targetType: String,
    val message: String,
    val blockAuthor: Boolean,
)
