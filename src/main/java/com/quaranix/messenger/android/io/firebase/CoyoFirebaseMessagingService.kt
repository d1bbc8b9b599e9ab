package com.quaranix.messenger.android.io.firebase

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.notification.NotificationTextFormatter
import chat.ChatMessage
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.NotificationType
import push.PushMessagingService

/**
 * The app's push service: a chat message pushed by the server shows as a notification tagged with
 * its channel's id, which the chat removes once opened (app.channel.NotificationRemover).
 */
class CoyoFirebaseMessagingService : PushMessagingService() {

    override fun onMessageReceived(data: Map<String, String?>) {
        val channelId = data["channelId"] ?: return
        val message = ChatMessage(
            channelId, data["text"], NotificationType.from(data["notificationType"]), data["subjectName"], data["newName"],
        )
        val manager = NotificationManagerCompat.from(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL, getString(R.string.messaging_notification_channel), NotificationManager.IMPORTANCE_HIGH)
            )
        }
        val notification = NotificationCompat.Builder(this, CHANNEL)
            .setSmallIcon(android.R.drawable.stat_notify_chat)
            .setContentTitle(data["channelName"])
            .setContentText(NotificationTextFormatter(resources).formatMessage(message))
            .setAutoCancel(true)
            .build()
        if (manager.areNotificationsEnabled()) manager.notify(channelId, DEFAULT_ID, notification)
    }

    companion object {
        /** The id of a channel's notification; its tag is the channel's id. */
        const val DEFAULT_ID = 0
        private const val CHANNEL = "messages"
    }
}
