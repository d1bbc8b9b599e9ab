/*
 * A reaction's type and color, Serializable because the LikeCountResponse holding it is.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

@Keep
data class SocialReaction(
    val reactionType: String?,
    val color: String?,
) : java.io.Serializable
