package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The signed-in user's social state of one timeline item: their reaction, whether they follow or
 * bookmarked it, and its like and comment counts.
 */
@Keep
data class TimelineSocialResponse(
    val liked: Boolean = false,
    val reaction: String? = null,
    val likeCount: Int = 0,
    val subscribed: Boolean = false,
    val bookmarked: Boolean = false,
    val commentCount: Int = 0,
)

/** A user by id, with the name they go by now. */
@Keep
data class TimelineContactResponse(val userId: String, val name: String)

/** Who reacted to an item, and how. */
@Keep
data class TimelineLikerResponse(val userId: String, val name: String, val reaction: String)
