/*
 * Drives the home screen's channel list through search, selection, mute and pin against a seeded
 * test server, checking both the rows drawn and the requests the server received. Each test seeds
 * its channels in seed and launches the home screen in start, which waits until three rows are
 * laid out. The helpers look up the fragment, its recycler view and its action mode again on every
 * call, so each check sees the current state. menuItemVisible and act work only while an action
 * mode runs, and in these tests a long press starts one.
 */
package app.channellist

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import pc.FeatureManager
import testing.AppUnderTest
import testing.longPress
import testing.tap
import testing.waitUntil

/**
 * The channel list on the home screen, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelListTest {

    /**
     * Set fresh in seed before every test, because JUnit builds a new instance per test.
     */
    private lateinit var app: AppUnderTest
    private lateinit var channels: AppUnderTest.Channels
    /**
     * Assigned only in start, so any helper that reaches the fragment fails if a test has not
     * called start first.
     */
    private lateinit var activity: HomeActivity

    @Before
    fun seed() {
        app = AppUnderTest()
        channels = app.seedChannels()
    }

    @After
    fun stop() = app.stop()

    private fun fragment() = activity.supportFragmentManager.findFragmentById(R.id.contentLayout) as ChannelListFragment
    private fun list(): RecyclerView = fragment().requireBinding().channelsFragmentRecyclerView
    /**
     * Reads only the rows the recycler view has laid out, so the order returned is the on-screen
     * order from the top.
     */
    private fun names() = (0 until list().childCount).map { list().getChildAt(it).findViewById<TextView>(R.id.channelName).text.toString() }
    /**
     * Throws NoSuchElementException when no laid-out row carries that name, which fails the test
     * at once instead of hiding a missing row.
     */
    private fun row(name: String) = (0 until list().childCount).map { list().getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.channelName).text == name }

    private fun start(rows: Int = 3) {
        activity = app.launchHome()
        // runCatching turns the cast or binding failure thrown before the fragment and its binding
        // exist into a plain "not yet", so the wait keeps polling.
        waitUntil { runCatching { list().childCount == rows }.getOrDefault(false) }
    }

    private fun search(text: String) {
        // Filtering runs after the text change, so callers always wait for the rows instead of
        // reading them straight away.
        fragment().requireBinding().searchInput.setText(text)
    }

    /**
     * The double bang makes the test fail with a null error whenever no action mode is running.
     */
    private fun menuItemVisible(id: Int) = fragment().actionMode!!.menu.findItem(id).isVisible

    private fun act(id: Int) {
        // Runs the menu item's action the way a tap would, with no flags.
        fragment().actionMode!!.menu.performIdentifierAction(id, 0)
    }

    @Test
    fun searchMatchesEveryWordInTheNameOrInOneOtherMembersName() {
        start()
        // Word order and letter case don't matter: "sales team" still finds "Team Sales".
        search("sales team")
        waitUntil { names() == listOf("Team Sales") }
        // Surrounding blanks are dropped, and the word then matches a member of "Team Sales"
        // rather than the channel name.
        search("  ann  ")
        waitUntil { names() == listOf("Team Sales") }
        search("o'neil")
        waitUntil { names() == listOf("Lunch") }
        // One word can match two rows: a member's surname in the group and the name of the direct
        // chat itself; the rows keep their list order.
        search("brown")
        waitUntil { names() == listOf("Team Sales", "Bob Brown") }
        // A blank-only search behaves like an empty one and shows every channel again.
        search("   ")
        waitUntil { names() == listOf("Team Sales", "Bob Brown", "Lunch") }
        search("lunch")
        waitUntil { names() == listOf("Lunch") }
        search("")
        waitUntil { names() == listOf("Team Sales", "Bob Brown", "Lunch") }
    }

    @Test
    fun noMatchShowsTheEmptyState() {
        start()
        // The view is fetched once and checked again on every pass, so it must stay the same view
        // while the rows change.
        val empty = fragment().requireBinding().emptyText
        assertFalse(empty.isShown)
        // Words of two members don't match together, and the user's own name matches nothing.
        for (text in listOf("ann bob", "mia", "secret")) {
            search(text)
            // Both conditions are polled together because the empty state appears only after the
            // filtered list is applied.
            waitUntil { list().childCount == 0 && empty.isShown }
            assertEquals("No chat matches your search", empty.text.toString())
        }
    }

    @Test
    fun longPressSelectsAndBackEndsTheSelection() {
        start()
        longPress(list(), row("Team Sales"))
        val mode = fragment().actionMode!!
        // The action mode's custom view shows how many channels are selected.
        assertEquals("1", (mode.customView as TextView).text.toString())
        // With a selection running, a tap adds the row to it instead of opening the chat, which
        // raises the count to two.
        tap(list(), row("Bob Brown"))
        waitUntil { (mode.customView as TextView).text == "2" }
        assertTrue(row("Bob Brown").isActivated)

        // Back must end the selection and clear the tracker rather than finish the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertNull(fragment().actionMode)
        assertFalse(fragment().getChannelsAdapter().selectionTracker!!.hasSelection())
        assertFalse(activity.isFinishing)
        // The activated look is cleared only after the rows are bound again, so this check waits.
        waitUntil { !row("Bob Brown").isActivated }
    }

    @Test
    fun muteAndUnmuteReachTheServerAndShowInTheList() {
        start()
        longPress(list(), row("Team Sales"))
        act(R.id.channelActionMute)
        // Muting ends the selection and shows the muted icon on the row once the list refreshes.
        waitUntil { row("Team Sales").findViewById<View>(R.id.channelMutedIcon).isShown }
        assertNull(fragment().actionMode)
        assertTrue(app.server.requests.any { it.method == "PUT" && it.path == "/api/messenger/channels/${channels.sales}/mute" })
        // The log line proves the success path ran after the server replied.
        assertTrue(ShadowLog.getLogs().any { it.msg == "Channel ${channels.sales} muted or unmuted" })

        longPress(list(), row("Team Sales"))
        // For a muted channel the menu hides mute and offers unmute instead.
        assertFalse(menuItemVisible(R.id.channelActionMute))
        act(R.id.channelActionUnmute)
        waitUntil { !row("Team Sales").findViewById<View>(R.id.channelMutedIcon).isShown }
        assertTrue(app.server.requests.any { it.method == "DELETE" && it.path == "/api/messenger/channels/${channels.sales}/mute" })
    }

    @Test
    fun pinnedChannelsComeFirstLatestPinFirst() {
        start()
        longPress(list(), row("Lunch"))
        act(R.id.channelActionPin)
        // A pinned channel moves to the top, while the others keep their order.
        waitUntil { names() == listOf("Lunch", "Team Sales", "Bob Brown") }
        longPress(list(), row("Bob Brown"))
        act(R.id.channelActionPin)
        // The newest pin goes above the older one: the direct chat now leads, then "Lunch".
        waitUntil { names() == listOf("Bob Brown", "Lunch", "Team Sales") }
        assertTrue(app.server.requests.any { it.method == "PUT" && it.path == "/api/messenger/channels/${channels.lunch}/pin" })

        longPress(list(), row("Bob Brown"))
        act(R.id.channelActionUnpin)
        // After the unpin, "Lunch" is still pinned and leads; the other two return to their first
        // order.
        waitUntil { names() == listOf("Lunch", "Team Sales", "Bob Brown") }
        assertTrue(app.server.requests.any { it.method == "DELETE" && it.path == "/api/messenger/channels/${channels.bob}/pin" })
    }

    @Test
    fun actionsOfferedSuitTheWholeSelection() {
        start()
        longPress(list(), row("Lunch"))
        act(R.id.channelActionMute)
        waitUntil { row("Lunch").findViewById<View>(R.id.channelMutedIcon).isShown }
        longPress(list(), row("Lunch"))
        act(R.id.channelActionPin)
        waitUntil { names().first() == "Lunch" }

        // "Lunch" is now muted and pinned, so only the reverse actions are offered for it.
        longPress(list(), row("Lunch"))
        assertTrue(menuItemVisible(R.id.channelActionUnmute))
        assertFalse(menuItemVisible(R.id.channelActionMute))
        assertTrue(menuItemVisible(R.id.channelActionUnpin))
        assertFalse(menuItemVisible(R.id.channelActionPin))

        // "Team Sales" is neither muted nor pinned, so after its long press the menu offers mute
        // and pin and hides unmute and unpin.
        longPress(list(), row("Team Sales"))
        assertTrue(menuItemVisible(R.id.channelActionMute))
        assertFalse(menuItemVisible(R.id.channelActionUnmute))
        assertTrue(menuItemVisible(R.id.channelActionPin))
        assertFalse(menuItemVisible(R.id.channelActionUnpin))
    }

    @Test
    fun withMuteAndPinSwitchedOffNothingIsSelected() {
        // Mode 0 is private mode; commit writes synchronously, so both switches are stored before
        // the app starts and reads them.
        app.app.getSharedPreferences("features", 0).edit()
            .putBoolean(FeatureManager.CHANNEL_MUTE, false).putBoolean(FeatureManager.CHANNEL_PIN, false).commit()
        start()
        longPress(list(), row("Lunch"))
        assertNull(fragment().actionMode)
        // With both actions off, the adapter gets no selection tracker at all, so a long press
        // cannot start a selection.
        assertNull(fragment().getChannelsAdapter().selectionTracker)
    }
}
