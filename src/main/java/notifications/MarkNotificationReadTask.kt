/*
 * Runs as a suspending block. It asks the server to mark one notification read and, only when that
 * call returns, drops the notification from the view model's list so the fragment's observer sees
 * it gone. A failed call leaves the list as it was and is only logged.
 */
package notifications

import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

/** Marks [notification] read on the server and drops it from the view model's list. */
class MarkNotificationReadTask(
    private val viewModel: NotificationsViewModel,
    private val notification: NotificationResponse,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        try {
            viewModel.api.markRead(notification.id)
            // Keeps each row whose id differs. With ids a, b, c and b marked read, the list
            // becomes a, c; a list not yet loaded counts as empty.
            viewModel.notifications.value = viewModel.notifications.value.orEmpty().filter { it.id != notification.id }
        } catch (e: Exception) {
            Timber.e(e, "The notification could not be marked read")
        }
    }
}
