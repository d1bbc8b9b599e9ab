package remote

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.CommentsApi
import comments.CommentListItem
import local.CommentDaoWrapper

/**
 * Likes of comments: a like or unlike goes to the backend, which answers the comment's new like count.
 */
class LikesRepository(private val api: CommentsApi) {

    suspend fun toggleLike(
        @Suppress("UNUSED_PARAMETER") item: CommentListItem,
        @Suppress("UNUSED_PARAMETER") pageUrl: String?,
        @Suppress("UNUSED_PARAMETER") targetType: TargetTypeEnum,
        targetId: String,
        @Suppress("UNUSED_PARAMETER") senderId: String,
        like: Boolean,
    ) = if (like) api.like(targetId, null) else api.unlike(targetId)
}

/** Reactions to comments: the sender's [reaction] given (or taken back when not [isEnabled]). */
class SocialReactionsRepository(private val api: CommentsApi, private val commentDao: CommentDaoWrapper) {

    suspend fun updateReaction(
        @Suppress("UNUSED_PARAMETER") targetType: TargetTypeEnum,
        itemId: String,
        @Suppress("UNUSED_PARAMETER") senderId: String,
        isEnabled: Boolean,
        reaction: String?,
        @Suppress("UNUSED_PARAMETER") commentCount: Int,
        @Suppress("UNUSED_PARAMETER") names: List<*>?,
    ) = commentDao.saveLikeCount(itemId, if (isEnabled) api.like(itemId, reaction) else api.unlike(itemId))
}

/** Given to the comments screen for translations on demand (it calls nothing on it). */
class JitTranslationRepository
