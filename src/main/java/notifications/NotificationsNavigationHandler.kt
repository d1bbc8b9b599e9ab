package notifications

import com.quaranix.messenger.android.io.model.receive.NotificationResponse

/** The notification list's listener: a row's remove button asks [fragment] to confirm the removal. */
class NotificationsNavigationHandler(
    val notificationsViewModel: NotificationsViewModel,
    private val fragment: NotificationsFragment,
) : NotificationsAdapter.Listener {

    override fun onRemove(notification: NotificationResponse) = fragment.confirmRemoval(notification)
}
