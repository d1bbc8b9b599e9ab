package comments

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.CommentResponse

class CommentUpdater(
    val model: CommentsViewModel,
    val storedComment: CommentResponse,
    val fetchedComment: CommentResponse
) {
    /**
     * Keeps the stored permissions for storedComment.id and takes everything else from
     * fetchedComment. The interactor is updated before the comment is saved.
     */
    suspend fun update() {
        val dbPermissions = model.commentDaoWrapper.getComment(storedComment.id).permissions
        val comments = listOf(fetchedComment.copy(permissions = dbPermissions))
        model.commentsInteractor.updateComments(comments)
        model.commentDaoWrapper.saveComments(comments)
    }
}
