package timelinedetails

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import kotlinx.coroutines.CoroutineScope

/** Loads story [id] (an item like any other) into the details screen. */
class LoadStoryTask(
    private val viewModel: TimelineDetailsViewModel,
    private val id: String,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.selectItem(id)
    }
}
