/*
 * Drives the create-item screen end to end. Each test signs in one user who may post, opens the
 * home screen, switches to the timeline section and taps the feed's first row, then builds the
 * create screen from the intent that tap started. Publishing is checked through the screen's
 * result and the requests the test server recorded. The feed's refresh is checked by handing that
 * result back to the same home activity. The home activity and the started intent are kept in
 * fields because the first test still needs both after the create screen has closed.
 */
package timeline

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channellist.ChannelListFragment
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import mentions.MentionPickerFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppUnderTest
import testing.tap
import testing.waitUntil

/**
 * Creating a timeline item from the timeline's header, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class CreateTimelineItemTest {

    private lateinit var app: AppUnderTest

    @Before
    fun seed() {
        app = AppUnderTest()
        with(app.server) {
            addUser("mia", "Mia", "Meyer")
            signIn("mia")
            // Without this grant a post is refused; the refusal test depends on switching to a
            // user who never received it.
            allowTimelineItems("mia")
        }
    }

    @After
    fun stop() = app.stop()

    /**
     * Both are set by openCreate and read later to deliver the create screen's result to this
     * exact home instance and intent.
     */
    private lateinit var home: HomeActivity
    private lateinit var started: Intent
    private fun list() = home.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView)

    /** Opens the create screen as the user does: the timeline's header. */
    private fun openCreate(): CreateTimelineItemActivity {
        home = app.launchHome()
        // The section bar is switched only after the channel list, the home screen's first
        // content, is in place.
        waitUntil { home.supportFragmentManager.findFragmentById(R.id.contentLayout) is ChannelListFragment }
        home.binding.sectionBar.selectedItemId = R.id.sectionTimeline
        waitUntil { list()?.findViewHolderForAdapterPosition(0) != null }
        // Position 0 is the feed's header row, not an item; tapping it starts the create screen.
        // Robolectric only records that start, so the recorded intent is built into a real
        // activity below.
        tap(list(), list().findViewHolderForAdapterPosition(0)!!.itemView)
        started = shadowOf(home).nextStartedActivity
        return Robolectric.buildActivity(CreateTimelineItemActivity::class.java, started).setup().get()
    }

    private fun publish(screen: Activity, text: String) {
        screen.findViewById<EditText>(R.id.createItemText).setText(text)
        screen.findViewById<Button>(R.id.createItemPublish).performClick()
    }

    @Test
    fun publishingSendsThePostToTheUsersTimelineAndCloses() {
        val screen = openCreate()
        assertEquals("Share something…", screen.findViewById<EditText>(R.id.createItemText).hint)
        publish(screen, "Hello team")
        waitUntil { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        // single fails on zero or on several matching POSTs, so a publish sent twice fails the
        // test as well.
        val sent = app.server.requests.single { it.method == "POST" && it.path == "/api/timeline/items" }.body
        assertTrue(sent, sent.contains("\"senderId\":\"mia\"") && sent.contains("\"text\":\"Hello team\""))
        // back on the feed, the new item shows at its top
        shadowOf(home).receiveResult(started, Activity.RESULT_OK, null)
        waitUntil { list().findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.timelineText)?.text?.toString() == "Hello team" }
    }

    @Test
    fun aRefusedPostShowsTheCreateFailedTextAndCanBeSentAgain() {
        val screen = openCreate()
        // the server now takes the app's requests as a user who may not post
        app.server.addUser("olaf", "Olaf", "Olsen")
        app.server.signIn("olaf")
        publish(screen, "Hello team")
        val error = screen.findViewById<TextView>(R.id.createItemError)
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals("The item could not be created", error.text.toString())
        // After a refusal, publish must be enabled again and the screen must still be open, so the
        // same text can be sent a second time.
        assertTrue(screen.findViewById<Button>(R.id.createItemPublish).isEnabled)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun aContactOrAUserFoundPickedForAMentionGoesIntoTheText() {
        app.server.addUser("ann", "Ann", "Archer")
        app.server.addUser("andy", "Andy", "Arnold")
        app.server.addUser("bob", "Bob", "Brown")
        app.server.createChannel("mia", null, ChannelType.SINGLE, listOf("bob"))
        val screen = openCreate()
        // The unsearched picker lists stored contacts other than the signed-in user, and the
        // single chat with "bob" is what puts him there. This wait makes sure he is stored before
        // the picker opens.
        waitUntil { App.component(screen).database.contactDao.others("mia").isNotEmpty() }
        val text = screen.findViewById<EditText>(R.id.createItemText)
        text.setText("Thanks ")
        // Opens the picker, searches only when term is non-empty, waits until exactly one name is
        // listed, taps it and checks that the picker has gone.
        fun pick(term: String, name: String) {
            screen.findViewById<Button>(R.id.createItemMention).performClick()
            screen.supportFragmentManager.executePendingTransactions()
            val picker = screen.supportFragmentManager.findFragmentByTag(MentionPickerFragment.TAG) as MentionPickerFragment
            val list = picker.requireView().findViewById<RecyclerView>(R.id.mentionsList)
            fun names() = (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.mentionUserName).text.toString() }
            if (term.isNotEmpty()) picker.requireView().findViewById<EditText>(R.id.mentionsSearchInput).setText(term)
            // Matching a one-name list makes the search filter count: for "ann", the user "andy"
            // shares the first two letters and must not be listed.
            waitUntil { names() == listOf(name) }
            list.getChildAt(0).performClick()
            screen.supportFragmentManager.executePendingTransactions()
            assertFalse(picker.isAdded)
        }
        pick("", "Bob Brown") // the known contacts: the one of mia's chat
        pick("ann", "Ann Archer")
        // A typed term must reach the server's user search, not only the stored contacts.
        assertTrue(app.server.requests.any { it.path == "/api/users" && it.query == "term=ann" })
        // Each pick appends "@", the full name and a space: "Thanks " becomes "Thanks @Bob Brown "
        // and then "Thanks @Bob Brown @Ann Archer ".
        assertEquals("Thanks @Bob Brown @Ann Archer ", text.text.toString())
    }
}
