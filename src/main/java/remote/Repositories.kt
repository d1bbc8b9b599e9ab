package remote

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.CommentsApi
import local.CommentDaoWrapper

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
