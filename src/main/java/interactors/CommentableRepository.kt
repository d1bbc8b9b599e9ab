package interactors

import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.barmherzigebrueder.engage.android.R
import comments.Commentable
import fg.TranslationsRepository
import vf.CommentsInteractor

/**
 * What a comments screen shows of its commentable: its title, its summary (its like and comment
 * counts) and its likes, as the backend gave them with the commentable.
 */
class CommentableRepository(private val commentsInteractor: CommentsInteractor, private val translations: TranslationsRepository) {

    fun titleOf(commentable: Commentable): String? = commentable.title

    fun socialSummaryOf(commentable: Commentable): String? =
        if (commentable.likes == null && commentable.commentCount == null) null
        else translations.translate(R.string.timeline_details_counts).format(commentable.likes?.count ?: 0, commentable.commentCount ?: 0)

    /** The likes of [commentable], the signed-in sender's (whom the backend answered) among them. */
    fun likesOf(commentable: Commentable, @Suppress("UNUSED_PARAMETER") senderId: String): LikeCountResponse? = commentable.likes

    /** Fetches the comments on [commentable] anew. */
    suspend fun refresh(commentable: Commentable) {
        if (commentable.id.isEmpty()) return
        commentsInteractor.refresh(commentable.id)
    }
}
