package timeline

import kotlinx.coroutines.CoroutineScope

/** Reloads the feed from its first page: the paged list's source is dropped and a new one loads. */
class ReloadTimelineTask(private val viewModel: TimelineViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.items.value?.dataSource?.invalidate()
    }
}
