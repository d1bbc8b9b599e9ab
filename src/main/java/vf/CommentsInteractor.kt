package vf

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.CreateCommentRequest
import com.quaranix.messenger.android.io.model.send.ReportRequest
import com.quaranix.messenger.android.io.network.CommentsApi
import com.quaranix.messenger.android.io.network.ReportsApi
import comments.CommentListItem
import local.CommentDaoWrapper

/**
 * What the comment screens do with comments: the backend's answers are stored, and the lists
 * show what is stored.
 */
class CommentsInteractor(
    private val reportsApi: ReportsApi,
    private val api: CommentsApi,
    private val commentDao: CommentDaoWrapper,
) {

    suspend fun report(commentId: String, message: String, blockAuthor: Boolean) =
        reportsApi.report(ReportRequest(commentId, TargetTypeEnum.COMMENT.value, message, blockAuthor))

    /** Fetches the comments on [targetId] into the store. */
    suspend fun refresh(targetId: String) = commentDao.saveComments(fetch(targetId))

    /** The backend's comments on [targetId] now. */
    suspend fun fetch(targetId: String) = api.comments(targetId).content

    fun pagedComments(targetId: String): LiveData<PagedList<CommentListItem>> =
        LivePagedListBuilder(commentDao.rows(targetId), PAGE_SIZE).build()

    /** The comments on [targetId] as the store holds them, anew on each change. */
    fun observeComments(targetId: String) = commentDao.comments(targetId)

    fun commentCount(targetId: String): LiveData<Int> = commentDao.count(targetId)

    /** Sends a comment with [text] and the uploaded files [uids] on [targetId] and stores it. */
    suspend fun sendComment(targetId: String, targetType: String, text: String, uids: List<String>) =
        commentDao.saveComments(listOf(api.create(CreateCommentRequest(targetId, targetType, text, uids))))

    suspend fun deleteComment(commentId: String) = commentDao.saveComments(listOf(api.delete(commentId)))

    /** The comment action: shows [item]'s translation, or its original while the translation shows. */
    suspend fun handleAction(item: CommentListItem) {
        val comment = item.comment
        commentDao.saveComments(
            listOf(if (comment.isTranslated) comment.copy(isTranslated = false) else api.translation(comment.id))
        )
    }

    /** [comments] came anew: the like counts cached for them give way to theirs. */
    suspend fun updateComments(comments: List<CommentResponse>) = commentDao.deleteLikeCounts(comments.map { it.id })

    companion object {
        const val PAGE_SIZE = 20
    }
}
