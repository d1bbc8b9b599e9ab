package chat

import com.quaranix.messenger.android.io.model.NotificationType

/**
 * A chat message as a push notification carries it: its text, or the system event it reports with
 * the member it is about ([subjectName]) and, for a rename, the channel's [newName].
 */
class ChatMessage(
    @JvmField val channelId: String,
    @JvmField val text: String?,
    @JvmField val notificationType: NotificationType?,
    @JvmField val subjectName: String?,
    @JvmField val newName: String?,
)
