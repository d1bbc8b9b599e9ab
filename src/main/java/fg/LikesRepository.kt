package fg

import com.quaranix.messenger.android.io.model.receive.TimelineLikerResponse
import com.quaranix.messenger.android.io.model.receive.TimelineSocialResponse
import com.quaranix.messenger.android.io.network.TimelineApi

/** The signed-in user's reactions, subscriptions and bookmarks of timeline items, on the backend. */
class LikesRepository(private val api: TimelineApi) {

    suspend fun social(itemId: String): TimelineSocialResponse = api.social(itemId)

    suspend fun addLike(itemId: String, reaction: String) = api.like(itemId, reaction)

    suspend fun removeLike(itemId: String) = api.unlike(itemId)

    suspend fun likes(itemId: String): List<TimelineLikerResponse> = api.likes(itemId)

    suspend fun setSubscribed(itemId: String, subscribed: Boolean) =
        if (subscribed) api.subscribe(itemId) else api.unsubscribe(itemId)

    suspend fun setBookmarked(itemId: String, bookmarked: Boolean) =
        if (bookmarked) api.bookmark(itemId) else api.unbookmark(itemId)
}
