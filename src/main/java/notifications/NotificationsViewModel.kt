/*
 * Holds the unread notifications in LiveData and loads them in coroutines tied to the view model.
 * The first load starts when the view model is created. MarkNotificationReadTask also replaces the
 * list after a removal.
 */
package notifications

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.io.model.receive.NotificationResponse
import com.quaranix.messenger.android.io.network.ProfileApi
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber

/** The signed-in user's unread notifications, fetched on creation and on [refresh]. */
class NotificationsViewModel(val api: ProfileApi) : ViewModel(), CoroutineScope {

    /**
     * Delegating to viewModelScope cancels running loads when the view model is cleared.
     */
    override val coroutineContext get() = viewModelScope.coroutineContext

    val notifications = MutableLiveData<List<NotificationResponse>>()

    init {
        refresh()
    }

    fun refresh() {
        launch {
            try {
                notifications.value = api.notifications().content
            } catch (e: Exception) {
                Timber.e(e, "Notifications could not be fetched")
                // Setting the current list again, or an empty one when none has loaded, still
                // notifies observers, so the fragment stops its spinner and shows its empty state.
                notifications.value = notifications.value.orEmpty()
            }
        }
    }
}
