package vf

import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.ReportRequest
import com.quaranix.messenger.android.io.network.ReportsApi

/** What the comment screens do with comments on the backend. */
class CommentsInteractor(private val reportsApi: ReportsApi) {

    suspend fun report(commentId: String, message: String, blockAuthor: Boolean) =
        reportsApi.report(ReportRequest(commentId, TargetTypeEnum.COMMENT.value, message, blockAuthor))
}
