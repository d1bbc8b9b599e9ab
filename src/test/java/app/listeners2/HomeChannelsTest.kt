/*
 * Checks the home screen's channel list against channels seeded on the test server. One test
 * refreshes the list from the toolbar's home button; the other opens a chat from a row and finds
 * its unread badge gone after the activity resumes. Rows are read from the recycler's current
 * children, and a badge counts as absent when its view isn't visible.
 */
package app.listeners2

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channel.ChatActivity
import app.channel.Extras
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppUnderTest
import testing.tap
import testing.waitUntil

/**
 * The home screen's channels: the toolbar's home button (ClickHandler's case 0) fetches them again; a
 * row (case 1) opens the chat, and back on the list (ResumeLoader) the channel's unread count is 0.
 */
@RunWith(RobolectricTestRunner::class)
class HomeChannelsTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own AppUnderTest, which stop
     * releases.
     */
    private val app = AppUnderTest()

    @After
    fun stop() = app.stop()

    private fun list(home: HomeActivity): RecyclerView? = home.findViewById(R.id.channelsFragmentRecyclerView)
    /**
     * Empty while the recycler isn't in the layout, so size checks can run before the list
     * inflates.
     */
    private fun rows(home: HomeActivity) = list(home)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }.orEmpty()
    private fun row(home: HomeActivity, name: String) = rows(home).firstOrNull { it.findViewById<TextView>(R.id.channelName).text == name }
    /**
     * A hidden count view gives null, meaning no badge, rather than "0".
     */
    private fun unread(home: HomeActivity, name: String) =
        row(home, name)?.findViewById<TextView>(R.id.channelUnreadCount)?.takeIf { it.visibility == View.VISIBLE }?.text?.toString()

    @Test
    fun theHomeButtonFetchesTheChannelsAgain() {
        app.seedChannels()
        val home = app.launchHome()
        // seedChannels yields three rows.
        waitUntil { rows(home).size == 3 }
        // Created on the server after the list has loaded, so it can appear only through a new
        // fetch.
        app.server.createChannel("ann", "Book Club", ChannelType.GROUP, listOf("mia"))

        val toolbar = home.homeBinding().toolbar
        // The button is picked among the toolbar's direct children as the ImageButton described as
        // "Home"; first throws if none matches.
        val homeButton = (0 until toolbar.childCount).map { toolbar.getChildAt(it) }
            .first { it is ImageButton && it.contentDescription == "Home" }
        homeButton.performClick()
        waitUntil { row(home, "Book Club") != null }
    }

    @Test
    fun aRowOpensItsChatAndBackOnTheListItsUnreadCountIsZero() {
        val channels = app.seedChannels()
        val intent = app.app.packageManager.getLaunchIntentForPackage(app.app.packageName)!!
        // The controller is kept so that this same activity can be paused and resumed after the
        // chat opens.
        val controller = Robolectric.buildActivity(HomeActivity::class.java, intent).setup()
        val home = controller.get()
        waitUntil { unread(home, "Team Sales") == "1" }

        tap(list(home)!!, row(home, "Team Sales")!!)
        val chat = shadowOf(home).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, chat.component!!.className)
        // The chat learns its channel from the CHANNEL_ID extra, which matches the seeded Team
        // Sales id.
        assertEquals(channels.sales, chat.getStringExtra(Extras.CHANNEL_ID))

        // Pausing and resuming acts as the return from the chat; the list reloads and the Team
        // Sales badge, "1" before, is gone.
        controller.pause().resume()
        waitUntil { row(home, "Team Sales") != null && unread(home, "Team Sales") == null }
    }
}
