/*
 * Starts the app's messaging service directly with an intent that carries a push's data, then
 * reads back the notification it posts through Robolectric's NotificationManager shadow. push
 * returns that notification's text, so each assertion compares the formatted text for one set of
 * fields. The notification is looked up with the channel id as its tag and the service's
 * DEFAULT_ID.
 */
package app.notification

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationCompat
import com.quaranix.messenger.android.io.firebase.CoyoFirebaseMessagingService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppUnderTest
import testing.waitUntil

/**
 * A chat message pushed to the app shows as the channel's notification, with its text formatted.
 */
@RunWith(RobolectricTestRunner::class)
class ChatNotificationTest {

    private val app = AppUnderTest()
    /**
     * A shadow of the app's NotificationManager; it records posted and cancelled notifications for
     * the assertions.
     */
    private val notifications = shadowOf(app.app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    @After
    fun stop() = app.stop()

    private fun push(channelId: String, vararg data: Pair<String, String?>): String {
        // Every push names its channel "Lunch"; only channelId and the extra pairs change between
        // calls.
        val intent = Intent(app.app, CoyoFirebaseMessagingService::class.java).putExtra("channelId", channelId)
            .putExtra("channelName", "Lunch")
        // Null values go in as null String extras, so a test can send a key with no value.
        data.forEach { (key, value) -> intent.putExtra(key, value) }
        // create() then startCommand(0, 1), with no flags and start id 1, handles the push; the
        // next line reads the notification without waiting.
        Robolectric.buildService(CoyoFirebaseMessagingService::class.java, intent).create().startCommand(0, 1)
        // Because the tag is channelId and the id is fixed, a later push to the same channel
        // replaces the earlier notification.
        val shown = notifications.getNotification(channelId, CoyoFirebaseMessagingService.DEFAULT_ID)
        return shown.extras.getCharSequence(NotificationCompat.EXTRA_TEXT).toString()
    }

    @Test
    fun aPushedMessageShowsUntilItsChatOpens() {
        val channels = app.seedChannels()
        assertEquals("Anyone hungry?", push(channels.lunch, "text" to "Anyone hungry?"))
        app.openChat(app.launchHome(), "Lunch")
        // Opening the Lunch chat cancels its notification, which leaves none.
        waitUntil { notifications.allNotifications.isEmpty() }
    }

    @Test
    fun eventTextsAndThePlainTextOtherwise() {
        assertEquals("Ann joined the chat", push("c", "notificationType" to "MEMBER_JOIN", "subjectName" to "Ann"))
        assertEquals("Ann left the chat", push("c", "notificationType" to "MEMBER_LEAVE", "subjectName" to "Ann"))
        assertEquals("Bob was deactivated", push("c", "notificationType" to "MEMBER_DISABLED", "subjectName" to "Bob"))
        assertEquals("Ann renamed the chat to Lunch club",
            push("c", "notificationType" to "NAME_CHANGE", "subjectName" to "Ann", "newName" to "Lunch club"))
        // A type the app doesn't know shows as the server named it, and no type shows the text.
        assertEquals("PINNED", push("c", "notificationType" to "PINNED", "text" to "Hi"))
        assertEquals("Hi", push("c", "text" to "Hi"))
        // All six pushes went to channel "c" under the same tag and id, so one notification
        // remains, holding the last text.
        assertTrue(notifications.allNotifications.size == 1)
    }
}
