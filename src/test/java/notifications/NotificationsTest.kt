/*
 * Checks that the home screen's notifications section lists only the signed-in user's
 * notifications, and that removing one after confirming the dialog marks just that one read on the
 * test backend. Every test gets a new AppUnderTest with seeded channels in @Before and stops its
 * server in @After. The activity is launched inside the test, so list and texts can only be used
 * after that.
 */
package notifications

import android.content.DialogInterface
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import backend.profiles
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import testing.AppUnderTest
import testing.waitUntil

/**
 * The home screen's notifications section, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class NotificationsTest {

    private lateinit var app: AppUnderTest
    private lateinit var activity: HomeActivity

    @Before
    fun seed() {
        app = AppUnderTest()
        app.seedChannels()
    }

    @After
    fun stop() = app.stop()

    private val list get() = activity.findViewById<RecyclerView>(R.id.notificationsFragmentRecyclerView)
    /**
     * Reads only the rows the RecyclerView has laid out as children, so the result is what is on
     * screen, not the adapter's full data.
     */
    private fun texts() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.notificationText).text.toString() }

    @Test
    fun removingANotificationAfterConfirmingMarksItRead() {
        val mention = app.server.profiles.addNotification("mia", "Ann mentioned you")
        val like = app.server.profiles.addNotification("mia", "Bob likes your post")
        app.server.profiles.addNotification("ann", "Not Mia's")
        activity = app.launchHome()
        // Waiting for the three seeded channels ensures the home screen has loaded before the
        // section is switched.
        waitUntil { activity.findViewById<RecyclerView>(R.id.channelsFragmentRecyclerView)?.childCount == 3 }
        activity.homeBinding().sectionBar.selectedItemId = R.id.sectionNotifications
        // Runs the pending fragment transaction at once, so the notifications list exists when it
        // is looked up.
        activity.supportFragmentManager.executePendingTransactions()
        assertEquals("Notifications", activity.homeBinding().toolbar.title)
        // The notification added for "ann" must not appear; the other two show in the order they
        // were added.
        waitUntil { texts() == listOf("Ann mentioned you", "Bob likes your post") }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.emptyStateView).visibility)

        // Removal first asks for confirmation; only the positive button below leads to the backend
        // change.
        list.getChildAt(0).findViewById<View>(R.id.notificationRemoveButton).performClick()
        val question = ShadowDialog.getLatestDialog() as AlertDialog
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { texts() == listOf("Bob likes your post") }
        assertFalse(question.isShowing)
        assertTrue(app.server.profiles.isRead(mention))
        // The second notification stays unread, so only the confirmed one was changed.
        assertFalse(app.server.profiles.isRead(like))
    }
}
