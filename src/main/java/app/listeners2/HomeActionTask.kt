package app.listeners2

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** The home action: fetches the user's channels from the server again. */
class HomeActionTask(private val viewModel: HomeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.channelsRepository.refresh()
        } catch (e: Exception) {
            Timber.e(e, "Channels could not be fetched")
        }
    }
}
