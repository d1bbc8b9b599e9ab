package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * A user as the server sends it: a channel member, a message author or the signed-in user.
 * [blocked] says whether the signed-in user has blocked them.
 */
@Keep
data class ContactResponse(
    val id: String,
    val firstName: String? = null,
    val lastName: String? = null,
    val displayName: String? = null,
    val active: Boolean = true,
    val blocked: Boolean = false,
)
