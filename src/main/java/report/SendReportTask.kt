package report

import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/**
 * Sends the report of the report screen's item (a comment, or else a timeline item) with
 * [message]; the answer goes to ReportItemViewModel.handleReportResponse, a failed request as
 * no answer.
 */
class SendReportTask(
    private val viewModel: ReportItemViewModel,
    private val message: String,
    private val checked: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val response = try {
            if (viewModel.itemType == TargetTypeEnum.COMMENT) {
                viewModel.commentsInteractor.report(viewModel.itemId, message, checked)
            } else {
                viewModel.timelineInteractor.report(viewModel.itemId, message, checked)
            }
        } catch (e: Exception) {
            Timber.e(e, "The report could not be sent")
            null
        }
        ReportItemViewModel.handleReportResponse(viewModel, response)
    }
}
