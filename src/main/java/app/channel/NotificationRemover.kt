package app.channel

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/**
 * Removes the notification of a channel's new messages, which is tagged with the channel's id.
 */
class NotificationRemover(private val context: Context, private val channelId: String) {
    fun remove() = NotificationManagerCompat.from(context).cancel(channelId, 0)
}
