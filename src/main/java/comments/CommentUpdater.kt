package comments

import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.CommentResponse

class CommentUpdater(
    val model: CommentsViewModel,
    val response: CommentResponse,
    val response1: CommentResponse
) {
    /**
     * Keeps the stored permissions for response.id and takes everything else from response1. The
     * interactor is updated before the comment is saved.
     */
    suspend fun update() {
        val dbPermissions = model.commentDaoWrapper.getComment(response.id).permissions
        val comments = listOf(response1.copy(permissions = dbPermissions))
        model.commentsInteractor.updateComments(comments)
        model.commentDaoWrapper.saveComments(comments)
    }
}
