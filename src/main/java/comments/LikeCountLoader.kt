/*
 * Stores a comment's like count, taking the count and reactions from the arguments. When the
 * stored user id from preferences matches userId, the given liked flag and reaction are used.
 * Otherwise the flag and reaction already saved for the comment are kept, and missing data gives
 * false and null.
 */
package comments

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.SocialReaction

class LikeCountLoader(
    val model: CommentsViewModel,
    val commentId: String,
    val userId: String,
    val likedBySender: Boolean,
    val senderReaction: String?,
    val likeCount: Int,
    val reactions: List<SocialReaction>?
) {
    suspend fun load() {
        val commentLike: LikeCountResponse? =
            model.commentDaoWrapper.getLikeCount(commentId)

        val sharedPrefsUserId: String = model.sharedPrefsStorage.getUserId()
        val postLikedBySender: Boolean = if (sharedPrefsUserId == userId) likedBySender
        else commentLike?.likedBySender ?: false

        val storedUserId = model.sharedPrefsStorage.getUserId()
        val postSenderReaction = if (storedUserId == userId) {
            senderReaction
        } else {
            commentLike?.senderReaction
        }

        model.commentDaoWrapper.saveLikeCount(
            commentId,
            LikeCountResponse(
                likeCount,
                postLikedBySender,
                postSenderReaction,
                reactions
            ),
        )
    }
}
