package timeline

import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import app.functions.TimelineRepository
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber
import timeline.adapter.TimelinePermissions

/**
 * The timeline feed: the user's permissions first (they decide the list's header), then the items
 * page by page. Its tasks (ReloadTimelineTask) run in its scope.
 */
class TimelineViewModel(repository: TimelineRepository) : ViewModel(), CoroutineScope {

    override val coroutineContext get() = viewModelScope.coroutineContext

    val permissions = liveData {
        emit(
            try {
                repository.permissions()
            } catch (e: Exception) {
                Timber.e(e, "Timeline permissions could not be fetched")
                TimelinePermissions()
            }
        )
    }

    val items = repository.pagedItems(PAGE_SIZE)

    companion object {
        const val PAGE_SIZE = 10
    }
}
