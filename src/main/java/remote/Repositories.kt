package remote

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.network.CommentsApi
import com.quaranix.messenger.android.io.network.TimelineApi
import local.CommentDaoWrapper

/** Reactions to comments and timeline items: the sender's reaction given, or taken back. */
class SocialReactionsRepository(
    private val api: CommentsApi,
    private val commentDao: CommentDaoWrapper,
    private val timelineApi: TimelineApi,
) {

    suspend fun updateReaction(
        @Suppress("UNUSED_PARAMETER") targetType: TargetTypeEnum,
        itemId: String,
        @Suppress("UNUSED_PARAMETER") senderId: String,
        isEnabled: Boolean,
        reaction: String?,
        @Suppress("UNUSED_PARAMETER") commentCount: Int,
        @Suppress("UNUSED_PARAMETER") names: List<*>?,
    ) = commentDao.saveLikeCount(itemId, if (isEnabled) api.like(itemId, reaction) else api.unlike(itemId))

    /** Takes back the sender's [senderReaction] to item [targetId], or without one gives the backend's default reaction. */
    suspend fun toggleReaction(
        senderReaction: String?,
        @Suppress("UNUSED_PARAMETER") entityId: String,
        @Suppress("UNUSED_PARAMETER") targetType: TargetTypeEnum,
        targetId: String,
    ) = if (senderReaction != null) timelineApi.unlike(targetId) else timelineApi.like(targetId, null)
}

/** Given to the comments screen for translations on demand (it calls nothing on it). */
class JitTranslationRepository
