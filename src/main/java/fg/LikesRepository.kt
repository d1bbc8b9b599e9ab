/*
 * Maps each call straight onto one backend request, with no caching or local state kept here.
 * Timeline-item reactions, likers, subscriptions and bookmarks go through TimelineApi; comment
 * likes go through CommentsApi. The Boolean setters choose between the paired add and remove
 * endpoints and return whichever call ran.
 */
package fg

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineLikerResponse
import com.quaranix.messenger.android.io.model.receive.TimelineSocialResponse
import com.quaranix.messenger.android.io.network.CommentsApi
import com.quaranix.messenger.android.io.network.TimelineApi
import comments.CommentListItem

/**
 * The signed-in user's likes on the backend: reactions, subscriptions and bookmarks of timeline
 * items, and likes of comments.
 */
class LikesRepository(private val api: TimelineApi, private val commentsApi: CommentsApi) {

    /**
     * The item's social state, fetched fresh on each call.
     */
    suspend fun social(itemId: String): TimelineSocialResponse = api.social(itemId)

    /**
     * The reaction string is sent as given and isn't checked against knownReactions here.
     */
    suspend fun addLike(@Suppress("UNUSED_PARAMETER") targetType: TargetTypeEnum, itemId: String, reaction: String) =
        api.like(itemId, reaction)

    /**
     * The unlike request carries only the item id.
     */
    suspend fun removeLike(
        @Suppress("UNUSED_PARAMETER") targetType: TargetTypeEnum,
        itemId: String,
        @Suppress("UNUSED_PARAMETER") reaction: String,
    ) = api.unlike(itemId)

    /**
     * The users who reacted to the item, as one list from the backend.
     */
    suspend fun likes(itemId: String): List<TimelineLikerResponse> = api.likes(itemId)

    /**
     * true subscribes and false unsubscribes.
     */
    suspend fun setSubscribed(itemId: String, subscribed: Boolean) =
        if (subscribed) api.subscribe(itemId) else api.unsubscribe(itemId)

    /**
     * true bookmarks and false removes the bookmark.
     */
    suspend fun setBookmarked(itemId: String, bookmarked: Boolean) =
        if (bookmarked) api.bookmark(itemId) else api.unbookmark(itemId)

    /** A comment's like or unlike: the backend answers the comment's new like count. */
    suspend fun toggleLike(
        @Suppress("UNUSED_PARAMETER") item: CommentListItem,
        @Suppress("UNUSED_PARAMETER") pageUrl: String?,
        @Suppress("UNUSED_PARAMETER") targetType: TargetTypeEnum,
        targetId: String,
        @Suppress("UNUSED_PARAMETER") senderId: String,
        like: Boolean,
    ) = if (like) commentsApi.like(targetId, null) else commentsApi.unlike(targetId)
}
