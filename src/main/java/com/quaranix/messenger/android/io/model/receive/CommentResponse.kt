package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

@Keep
data class CommentResponse(
    val id: String,
    val permissions: PermissionsResponse?,
)
