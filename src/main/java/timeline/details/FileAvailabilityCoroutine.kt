/*
 * Asks the interactor whether the file is available and posts that result to isRefreshingLiveData,
 * which postValue allows from any thread.
 */
package timeline.details

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel

class FileAvailabilityCoroutine(
    private val viewModel: TimelineDetailsViewModel,
    private val fileId: String
) {

    suspend fun load() {
        val isAvailable = viewModel.timelineInteractor.isFileAvailable(fileId)
        viewModel.isRefreshingLiveData.postValue(isAvailable)
    }
}
