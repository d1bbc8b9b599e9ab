package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Nullable without defaults, so a permission missing from the JSON reads as null.
 */
@Keep
data class PermissionsResponse(
    val canManage: Boolean?,
    val canWrite: Boolean?,
    val canDelete: Boolean?,
    val canLeave: Boolean?,
    val canInvite: Boolean?,
    val canEdit: Boolean?,
    val canPin: Boolean?,
    /** A comment's: may be deleted, reported, liked by the user. */
    val delete: Boolean? = null,
    val report: Boolean? = null,
    val like: Boolean? = null,
)
