/*
 * Drives the home screen's contacts section and its switching with the channel section against a
 * seeded test server. seed also marks one user as having just joined, so the new-colleagues block
 * has one entry. openContacts launches the app, waits for the three channel rows and then selects
 * the contacts section; held pauses the server first, so the loading state can be seen.
 * showSection runs pending fragment transactions at once, so the new section's views can be found
 * straight after the call.
 */
package app.listeners2

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channel.ChatActivity
import app.channel.Extras
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppUnderTest
import testing.waitUntil

/**
 * The home screen's contacts section, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ContactsTest {

    private lateinit var app: AppUnderTest
    private lateinit var channels: AppUnderTest.Channels
    private lateinit var activity: HomeActivity

    @Before
    fun seed() {
        app = AppUnderTest()
        channels = app.seedChannels()
        // Joining now counts as recently joined; the test below resets it to 0 to empty the
        // new-colleagues block.
        app.server.setJoined("olivia", System.currentTimeMillis())
    }

    @After
    fun stop() = app.stop()

    private fun view(id: Int): View = activity.findViewById(id)
    private fun list(id: Int) = view(id) as RecyclerView
    private fun rows(id: Int) = (0 until list(id).childCount).map { list(id).getChildAt(it) }
    private fun names(id: Int) = rows(id).map { it.findViewById<TextView>(R.id.contactName).text.toString() }
    /**
     * Throws when no laid-out row has that name, which fails the test at once.
     */
    private fun row(id: Int, name: String) = rows(id).first { it.findViewById<TextView>(R.id.contactName).text == name }

    private fun showSection(itemId: Int) {
        activity.homeBinding().sectionBar.selectedItemId = itemId
        // Without this, the fragment switch would still be pending and view lookups would find the
        // old section.
        activity.supportFragmentManager.executePendingTransactions()
    }

    /** Starts the app; once it shows the channel list, opens the contacts section (its answers [held]). */
    private fun openContacts(held: Boolean = false) {
        activity = app.launchHome()
        waitUntil { activity.findViewById<RecyclerView>(R.id.channelsFragmentRecyclerView)?.childCount == 3 }
        // Holding must happen before the section opens, so that the contacts request stays
        // unanswered.
        if (held) app.server.hold()
        showSection(R.id.sectionContacts)
    }

    @Test
    fun theBottomBarSwitchesSectionsEachWithItsData() {
        openContacts()
        assertEquals("Contacts", activity.homeBinding().toolbar.title)
        waitUntil { names(R.id.contactsContentView) == listOf("Ann Archer", "Bob Brown", "Olivia O'Neil") }
        showSection(R.id.sectionChannels)
        waitUntil { activity.findViewById<RecyclerView>(R.id.channelsFragmentRecyclerView)?.childCount == 3 }
    }

    @Test
    fun newColleaguesShowWithTheirCountAndHideWhenThereAreNone() {
        openContacts()
        val title = view(R.id.contactsHomeNewColleaguesTitle) as TextView
        waitUntil { title.text == "New colleagues (1)" }
        assertEquals(View.VISIBLE, view(R.id.contactsHomeNewColleaguesContainer).visibility)
        assertEquals(listOf("Olivia O'Neil"), names(R.id.contactsHomeNewColleaguesList))

        // The change is seen only after the section reloads, which is why the test leaves the
        // section and opens it again.
        app.server.setJoined("olivia", 0L)
        showSection(R.id.sectionChannels)
        showSection(R.id.sectionContacts)
        waitUntil { view(R.id.contactsHomeNewColleaguesContainer).visibility == View.GONE }
    }

    @Test
    fun backEndsTheChannelSelectionAfterAProfileWasOpenedAndClosed() {
        openContacts()
        waitUntil { names(R.id.contactsContentView).size == 3 }
        row(R.id.contactsContentView, "Ann Archer").performClick()
        // A tap on a contact replaces the section with a profile fragment in the same container.
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.contentLayout) is profile.ContactFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.contentLayout) is ContactsFragment }
        showSection(R.id.sectionChannels)
        waitUntil { activity.findViewById<RecyclerView>(R.id.channelsFragmentRecyclerView)?.childCount == 3 }
        val channels = activity.supportFragmentManager.findFragmentById(R.id.contentLayout) as app.channellist.ChannelListFragment
        // A long press on the first channel row starts a selection in the channel fragment.
        testing.longPress(list(R.id.channelsFragmentRecyclerView), list(R.id.channelsFragmentRecyclerView).getChildAt(0))
        assertNotNull(channels.actionMode)
        // After the profile round trip, back must still reach the channel selection first instead
        // of the activity or an older screen.
        activity.onBackPressedDispatcher.onBackPressed()
        assertNull(channels.actionMode)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun allContactsLoadThenShowAndRunActions() {
        openContacts(held = true)
        // While the server holds the answer, only the loading view shows.
        assertEquals(View.VISIBLE, view(R.id.contactsLoadingView).visibility)
        assertEquals(View.GONE, view(R.id.contactsContentView).visibility)
        app.server.release()
        waitUntil { names(R.id.contactsContentView).size == 3 }
        assertEquals(View.GONE, view(R.id.contactsLoadingView).visibility)
        // The error view is invisible rather than gone, so it keeps its place in the layout.
        assertEquals(View.INVISIBLE, view(R.id.contactsErrorView).visibility)

        // Bob already has a direct chat with Mia: it opens; Ann gets a new one.
        row(R.id.contactsContentView, "Bob Brown").findViewById<View>(R.id.contactWriteButton).performClick()
        lateinit var started: Intent
        // Each read of nextStartedActivity removes the intent from the queue, so also keeps it and
        // the second wait gets the next one.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertEquals(ChatActivity::class.java.name, started.component!!.className)
        // The contact with an existing direct chat opens that chat by its id.
        assertEquals(channels.bob, started.getStringExtra(Extras.CHANNEL_ID))
        row(R.id.contactsContentView, "Ann Archer").findViewById<View>(R.id.contactWriteButton).performClick()
        waitUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        assertNotEquals(channels.bob, started.getStringExtra(Extras.CHANNEL_ID))
        // Only one new channel is created for the second contact; the count fails if the write
        // button ever posts more than once.
        assertEquals(1, app.server.requests.count { it.method == "POST" && it.path == "/api/messenger/channels" && "ann" in it.body })

    }

    @Test
    fun withTheServerDownTheErrorViewShows() {
        activity = app.launchHome()
        waitUntil { activity.findViewById<RecyclerView>(R.id.channelsFragmentRecyclerView)?.childCount == 3 }
        // The channel list is already loaded, so only the contacts request meets the stopped
        // server.
        app.stop()
        showSection(R.id.sectionContacts)
        // A failed contacts load shows the error view and hides both the loading and the content
        // views.
        waitUntil { view(R.id.contactsErrorView).visibility == View.VISIBLE }
        assertEquals(View.GONE, view(R.id.contactsLoadingView).visibility)
        assertEquals(View.GONE, view(R.id.contactsContentView).visibility)
    }
}
