/*
 * Tests the feed's rows and its reload button from the home screen. Three users are seeded and one
 * is signed in. Each test adds items as the other users, opens the timeline section, waits for the
 * adapter to hold the expected count, then taps rows and reads what was started or shown. Items
 * appear newest first, so the item added last sits at position 0.
 */
package timeline

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channellist.ChannelListFragment
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.io.model.receive.TimelineItemType.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import profile.ContactFragment
import testing.AppUnderTest
import testing.tap
import testing.waitUntil

/**
 * The timeline feed's entries (replies, comments, reactions, likes) and its reload button, through
 * ClickHandler, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineClickTest {

    private lateinit var app: AppUnderTest
    private lateinit var home: HomeActivity

    @Before
    fun seed() {
        app = AppUnderTest()
        with(app.server) {
            addUser("mia", "Mia", "Meyer")
            addUser("ann", "Ann", "Archer")
            addUser("bob", "Bob", "Brown")
            signIn("mia")
        }
    }

    @After
    fun stop() = app.stop()

    private fun list(): RecyclerView = home.findViewById(R.id.timelineFragmentRecyclerView)

    private fun openTimeline(count: Int) {
        home = app.launchHome()
        waitUntil { home.supportFragmentManager.findFragmentById(R.id.contentLayout) is ChannelListFragment }
        home.binding.sectionBar.selectedItemId = R.id.sectionTimeline
        // Waiting for the full count, not for one row, makes sure every added item has arrived
        // before rows are checked.
        waitUntil { list().adapter?.itemCount == count }
    }

    private fun row(position: Int): RecyclerView.ViewHolder {
        // A row far down may not be laid out yet, so it is scrolled to first; its holder exists
        // only once it has been laid out.
        list().scrollToPosition(position)
        waitUntil { list().findViewHolderForAdapterPosition(position) != null }
        return list().findViewHolderForAdapterPosition(position)!!
    }

    /**
     * Reads the item id of the oldest start not yet read; each call consumes that start, so each
     * tap is followed by exactly one call.
     */
    private fun openedItem() = shadowOf(home).nextStartedActivity.getStringExtra("timelineItemId")

    @Test
    fun eachEntryKindOpensItsItem() {
        val reply = app.server.addTimelineItem("ann", REPLY, "<p>Agreed</p>")
        val comment = app.server.addTimelineItem("ann", COMMENT, "<p>Nice</p>")
        val reaction = app.server.addTimelineItem("bob", REACTION, "<p>Wow</p>")
        val like = app.server.addTimelineItem("bob", LIKE, "<p>Liked</p>")
        openTimeline(4)
        val holders = listOf(LikeItemViewHolder::class, ReactionItemViewHolder::class, CommentItemViewHolder::class, ReplyItemViewHolder::class)
        // Each kind has its own holder class. Items were added as reply, comment, reaction, like,
        // so newest first gives like at 0 and reply at 3.
        assertEquals(holders, (0..3).map { row(it)::class })
        listOf(like, reaction, comment, reply).forEachIndexed { position, id ->
            tap(list(), row(position).itemView)
            assertEquals(id, openedItem())
        }
        // a reply's text opens it too
        row(3).itemView.findViewById<TextView>(R.id.timelineText).performClick()
        // Tapping the reply's text view starts the same item as tapping its row.
        assertEquals(reply, openedItem())
    }

    @Test
    fun theAuthorOfACommentOrAReactionOpensTheirProfile() {
        app.server.addTimelineItem("ann", COMMENT, "<p>Nice</p>")
        app.server.addTimelineItem("bob", REACTION, "<p>Wow</p>")
        openTimeline(2)
        // The reaction by "bob" was added last, so it is at 0; the comment by "ann" is at 1.
        listOf(1 to "ann", 0 to "bob").forEach { (position, author) ->
            row(position).itemView.findViewById<TextView>(R.id.timelineAuthor).performClick()
            waitUntil { home.supportFragmentManager.findFragmentById(R.id.contentLayout) is ContactFragment }
            val profile = home.supportFragmentManager.findFragmentById(R.id.contentLayout)!!
            assertEquals(author, profile.requireArguments().getString(ContactFragment.USER_ID))
            // Popping returns to the feed, and the wait lets its list refill before the next row
            // is looked up.
            home.supportFragmentManager.popBackStack()
            waitUntil { home.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView)?.adapter?.itemCount == 2 }
        }
    }

    @Test
    fun reloadShowsLoadingUntilTheFeedIsLoadedAnew() {
        app.server.addTimelineItem("ann", COMMENT, "<p>Nice</p>")
        openTimeline(1)
        val newest = app.server.addTimelineItem("bob", LIKE, "<p>Liked</p>")
        val button = home.findViewById<TextView>(R.id.timelineReloadButton)
        val loading = home.findViewById<View>(R.id.timelineLoading)
        // Holding the server leaves the reload's request unanswered, so the in-between state can
        // be checked.
        app.server.hold()
        button.performClick()
        // Loading shows as soon as the button is clicked; the button hides afterwards while
        // loading stays visible.
        assertEquals(View.VISIBLE, loading.visibility)
        waitUntil { button.visibility == View.GONE }
        assertEquals(View.VISIBLE, loading.visibility)
        app.server.release()
        waitUntil { list().adapter?.itemCount == 2 }
        // Only once the held answer lands do loading and the button swap back.
        assertEquals(View.GONE, loading.visibility)
        assertEquals(View.VISIBLE, button.visibility)
        // The item added after the first load is at the top after reloading.
        tap(list(), row(0).itemView)
        assertEquals(newest, openedItem())
    }
}
