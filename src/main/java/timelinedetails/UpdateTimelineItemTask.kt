package timelinedetails

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import zf.TimelinePost

/** Reloads [item], shown on its details screen, with its counts from the backend. */
class UpdateTimelineItemTask(
    private val viewModel: TimelineDetailsViewModel,
    private val item: TimelinePost,
    private val isTablet: Boolean,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.refreshSocial()
    }
}
