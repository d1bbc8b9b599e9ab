package com.quaranix.messenger.android.io.model.receive

/** A user's profile as the signed-in user sees it: whether they follow the user. */
data class ProfileResponse(
    val id: String,
    val displayName: String,
    val following: Boolean,
)
