package interactors

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import comments.Commentable
import vf.CommentsInteractor

/**
 * What a comments screen shows of its commentable: its title; its summary and likes are the
 * details screen's social bar's (the comments screen shows none of its own).
 */
class CommentableRepository(private val commentsInteractor: CommentsInteractor) {

    fun titleOf(commentable: Commentable): String? = commentable.title

    fun socialSummaryOf(@Suppress("UNUSED_PARAMETER") commentable: Commentable): String? = null

    fun likesOf(@Suppress("UNUSED_PARAMETER") commentable: Commentable, @Suppress("UNUSED_PARAMETER") senderId: String): LikeCountResponse? = null

    /** Fetches the comments on [commentable] anew. */
    suspend fun refresh(commentable: Commentable) {
        if (commentable.id.isEmpty()) return
        commentsInteractor.refresh(commentable.id)
    }
}
