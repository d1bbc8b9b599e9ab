/*
 * Robolectric tests that open the home screen's timeline section against an in-process server and
 * check what its list shows and which screen a tap starts. Before each test, seed() adds two users
 * and signs in "mia". Each test then stores its timeline items on the server before calling
 * openTimeline(), because the list loads when it opens. The list, textAt and the tap steps all
 * read the RecyclerView that openTimeline leaves on screen.
 */
package timeline

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channellist.ChannelListFragment
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.TimelineItemType.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppUnderTest
import testing.tap
import testing.waitUntil

/**
 * The timeline section of the home screen, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineTest {

    private lateinit var app: AppUnderTest
    /**
     * Set only by openTimeline(), so list() and textAt fail if a test uses them before that call.
     */
    private lateinit var home: HomeActivity

    @Before
    fun seed() {
        app = AppUnderTest()
        with(app.server) {
            addUser("mia", "Mia", "Meyer")
            addUser("ann", "Ann", "Archer")
            signIn("mia")
        }
    }

    @After
    fun stop() = app.stop()

    private fun list(): RecyclerView = home.findViewById(R.id.timelineFragmentRecyclerView)

    private fun openTimeline() {
        home = app.launchHome()
        // Waits until the channel list fills contentLayout before it selects the timeline section,
        // so the section change comes after the first screen is in place.
        waitUntil { home.supportFragmentManager.findFragmentById(R.id.contentLayout) is ChannelListFragment }
        home.binding.sectionBar.selectedItemId = R.id.sectionTimeline
    }

    private fun textAt(position: Int, id: Int): String {
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the row
        // is scrolled into view and the test waits for its holder before reading the TextView
        // [id].
        list().scrollToPosition(position)
        waitUntil { list().findViewHolderForAdapterPosition(position) != null }
        return list().findViewHolderForAdapterPosition(position)!!.itemView.findViewById<TextView>(id).text.toString()
    }

    @Test
    fun feedShowsEachTypePageByPageUnderTheCreateHeaderAndATapOpensTheDetails() {
        // This permission adds the CREATE_ITEM header at position 0. Without it (see the next
        // test), the newest item comes first.
        app.server.allowTimelineItems("mia")
        val first = app.server.addTimelineItem("ann", POST, "<p>Welcome <b>all</b></p>")
        app.server.addTimelineItem("mia", POST, "<p>Look</p>", sharedId = first)
        val types = listOf(POST, EVENT, COMMUNITY, PAGE, WIKI, BLOG, STORY_POST, INSIGHTS_SURVEY)
        types.forEachIndexed { i, type -> app.server.addTimelineItem("ann", type, "<p>Item $i</p>") }
        // Items added so far are 2 + 8 + 4 = 14, so with the header the list holds 15 rows. The
        // last one added, "Older 3", is the newest and sits at row 1.
        val newest = (0 until 4).map { app.server.addTimelineItem("ann", POST, "<p>Older $it</p>") }.last()
        openTimeline()
        // both pages (10 and 4 items) under the header, fetched one by one
        waitUntil { list().adapter?.itemCount == 15 }
        // The 14 items come in two pages of 10 and 4, so exactly two item requests are expected.
        assertEquals(2, app.server.requests.count { it.path == "/api/timeline/items" })
        val adapter = list().adapter!!
        assertEquals(CREATE_ITEM.value, adapter.getItemViewType(0))
        assertEquals("Share something…", textAt(0, R.id.timelineText))
        assertEquals("Ann Archer", textAt(1, R.id.timelineAuthor))
        assertEquals("Older 3", textAt(1, R.id.timelineText))
        // Rows 1 to 4 are "Older 3" to "Older 0". Rows 5 to 11 are INSIGHTS_SURVEY back to EVENT
        // (Item 7 to Item 1). Row 12 is Item 0 (POST), row 13 is mia's share of the first post,
        // and row 14 is that first post. Each view type int is mapped back to its TimelineItemType
        // through its value.
        assertEquals(types.drop(1).reversed() + POST + SHARED_POST + POST, (5..14).map { TimelineItemType.entries.first { t -> t.value == adapter.getItemViewType(it) } })
        assertEquals("Item 1", textAt(11, R.id.timelineText))
        // The shared row shows the shared post's HTML as plain text, so "<p>Welcome
        // <b>all</b></p>" reads "Welcome all".
        assertEquals("Welcome all", textAt(13, R.id.timelineSharedText))

        list().scrollToPosition(0)
        waitUntil { list().findViewHolderForAdapterPosition(1) != null }
        tap(list(), list().findViewHolderForAdapterPosition(1)!!.itemView)
        val started = shadowOf(home).nextStartedActivity
        assertEquals("com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity", started.component!!.className)
        assertEquals(newest, started.getStringExtra("timelineItemId"))
        // an event row opens through its own click listener
        list().scrollToPosition(11)
        waitUntil { list().findViewHolderForAdapterPosition(11) != null }
        tap(list(), list().findViewHolderForAdapterPosition(11)!!.itemView)
        // Row 11 holds the EVENT item (Item 1), so the started details screen must carry that
        // item's id.
        val event = adapter.let { (it as timeline.adapter.TimelineAdapter).getItemAt(11).post.id }
        assertEquals(event, shadowOf(home).nextStartedActivity.getStringExtra("timelineItemId"))
    }

    @Test
    fun withoutThePermissionTheListStartsWithTheNewestItem() {
        app.server.addTimelineItem("ann", WIKI, "<p>Rules</p>")
        openTimeline()
        waitUntil { list().adapter?.itemCount == 1 }
        assertEquals(WIKI.value, list().adapter!!.getItemViewType(0))
        assertEquals("Rules", textAt(0, R.id.timelineText))
    }

    @Test
    fun aPostShowsTheLinksItCarriesAndATapOpensOne() {
        val post = app.server.addTimelineItem("ann", POST, "<p>Read this</p>")
        app.server.addTimelineLink(post, "https://example.org/news", "News")
        openTimeline()
        waitUntil { list().adapter?.itemCount == 1 }
        // The post's links appear in a nested RecyclerView that lays out its rows on its own,
        // hence the wait for its single child.
        val media = list().findViewHolderForAdapterPosition(0)!!.itemView.findViewById<RecyclerView>(R.id.timelineMedia)
        waitUntil { media.childCount == 1 }
        val link = media.getChildAt(0) as TextView
        assertEquals("News\nhttps://example.org/news", link.text.toString())
        link.performClick()
        assertEquals("https://example.org/news", shadowOf(home).nextStartedActivity.dataString)
    }
}
