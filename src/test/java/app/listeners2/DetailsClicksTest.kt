/*
 * Drives the timeline details screen and the news section's comments sheet with Robolectric,
 * against a test server that is seeded again for each test. seed builds a fresh AppUnderTest in
 * which Mia is signed in and Ann writes most items, and stop shuts it down afterwards. open starts
 * TimelineDetailsActivity for one item id and returns only after the body text has loaded, so
 * every assertion that follows sees a bound item. click and toggle drive views and then wait for
 * the resulting state, with the main looper idled so that posted work has run.
 */
package app.listeners2

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.channellist.ChannelListFragment
import backend.news
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_COLLAPSED
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.io.model.receive.TimelineItemType.COMMUNITY
import com.quaranix.messenger.android.io.model.receive.TimelineItemType.POST
import com.quaranix.messenger.android.io.model.receive.TimelineItemType.STORY_POST
import com.quaranix.messenger.android.io.model.receive.TimelineItemType.WIKI
import comments.CommentsBottomSheetFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import testing.AppUnderTest
import testing.waitUntil
import timeline.details.StoryPostFragment

/**
 * The clicks of the details screen and the news (ClickHandler cases 5 and 16-23), against the
 * backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DetailsClicksTest {

    /**
     * lateinit because JUnit makes a new instance per test and seed fills it; reading it before
     * seed throws UninitializedPropertyAccessException.
     */
    private lateinit var app: AppUnderTest

    @Before
    fun seed() {
        app = AppUnderTest()
        with(app.server) {
            // These names become displayed titles: tapping a shared item later shows its author as
            // "Ann Archer".
            addUser("mia", "Mia", "Meyer")
            addUser("ann", "Ann", "Archer")
            signIn("mia")
        }
    }

    @After
    fun stop() = app.stop()

    private fun open(itemId: String): TimelineDetailsActivity {
        // The screen reads its item from the "timelineItemId" extra; setup() runs create, start
        // and resume, so loading has begun before the wait below.
        val intent = Intent(app.app, TimelineDetailsActivity::class.java).putExtra("timelineItemId", itemId)
        val activity = Robolectric.buildActivity(TimelineDetailsActivity::class.java, intent).setup().get()
        // A non-empty body means the item was fetched and bound, so callers can compare other
        // fields without racing the first load.
        waitUntil { activity.text(R.id.detailsBody).isNotEmpty() }
        return activity
    }

    /**
     * Answers an empty string instead of throwing while the view isn't inflated or its text is
     * null, so waitUntil lambdas can call it from their first check.
     */
    private fun TimelineDetailsActivity.text(id: Int) = findViewById<TextView?>(id)?.text?.toString().orEmpty()

    private fun TimelineDetailsActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        // Idling the main looper runs whatever the click posted, so new texts or
        // nextStartedActivity are in place for the next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    /** Taps [header] twice: the sheet of [behavior] expands, then collapses. */
    private fun toggle(header: View, behavior: BottomSheetBehavior<View>) {
        // Precondition: the sheet starts collapsed; a sheet left expanded by an earlier step fails
        // here rather than toggling the wrong way.
        assertEquals(STATE_COLLAPSED, behavior.state)
        header.performClick()
        // Each tap is checked on its own, so a header that only expands, or only collapses, fails
        // at the matching step.
        waitUntil { behavior.state == STATE_EXPANDED }
        header.performClick()
        waitUntil { behavior.state == STATE_COLLAPSED }
    }

    @Test
    fun tappingTheCommentsHeaderExpandsAndCollapsesTheSheet() {
        // a news item's comments open in a sheet over the news
        val company = app.server.news.addApp("news", "company-news")
        val news = app.server.news.addItem(company, "Canteen opens")
        app.server.comments.addComment(news, "ann", "Finally")
        val home = app.launchHome()
        // The section switch happens only once the channel list is the content, so the news
        // section replaces a settled screen.
        waitUntil { home.supportFragmentManager.findFragmentById(R.id.contentLayout) is ChannelListFragment }
        home.binding.sectionBar.selectedItemId = R.id.sectionNews
        lateinit var list: RecyclerView
        // The lambda assigns the recycler as a side effect and returns false early while the news
        // list isn't in the layout, so list is set once it has children.
        waitUntil { list = home.findViewById(R.id.news_fragment_recycler) ?: return@waitUntil false; list.childCount > 0 }
        // Tapping the single news row opens its comments as a CommentsBottomSheetFragment in
        // contentLayout.
        list.getChildAt(0).performClick()
        lateinit var sheet: View
        waitUntil {
            val fragment = home.supportFragmentManager.findFragmentById(R.id.contentLayout) as? CommentsBottomSheetFragment
            // Captures the fragment's root view as soon as it exists; the waits and lookups that
            // follow all go through this view.
            fragment?.view?.also { sheet = it } != null
        }
        waitUntil { sheet.findViewById<TextView>(R.id.socialTitle).text.toString() == "Canteen opens" }
        // The comment "Finally" binds at child index 1 (asserted below), so more than one child
        // means it is on screen.
        waitUntil { sheet.findViewById<RecyclerView>(R.id.commentsList).childCount > 1 }
        toggle(sheet.findViewById(R.id.commentsSheetHeader), BottomSheetBehavior.from(sheet.findViewById(R.id.bottomSheet)))
        // a comment's author opens their profile over the news; back returns to the comments
        sheet.findViewById<RecyclerView>(R.id.commentsList).getChildAt(1).findViewById<View>(R.id.authorView).performClick()
        // Tapping the author of the comment at index 1 replaces the content with
        // profile.ContactFragment.
        waitUntil { home.supportFragmentManager.findFragmentById(R.id.contentLayout) is profile.ContactFragment }
        home.onBackPressedDispatcher.onBackPressed()
        // Two conditions: the comments fragment is current again, and the sheet view captured
        // earlier is shown, so back restored the visible sheet.
        waitUntil { home.supportFragmentManager.findFragmentById(R.id.contentLayout) is CommentsBottomSheetFragment && sheet.isShown }
        // Looked up again from the current fragment's view, so the check holds whether back reused
        // the earlier view or built a new one.
        assertEquals("Finally", (home.supportFragmentManager.findFragmentById(R.id.contentLayout)!!.requireView()
            .findViewById<RecyclerView>(R.id.commentsList).getChildAt(1).findViewById<TextView>(R.id.bodyView)).text.toString())

        // on the details screen, the comments' header toggles the item's sheet
        val details = open(app.server.addTimelineItem("ann", POST, "<p>News</p>"))
        // header is set inside the wait once the fragment in commentsFragmentContainer has
        // inflated its socialComponents view.
        lateinit var header: View
        waitUntil {
            val comments = details.supportFragmentManager.findFragmentById(R.id.commentsFragmentContainer)
            comments?.view?.findViewById<View>(R.id.socialComponents)?.also { header = it } != null
        }
        // On this screen the behaviour belongs to the activity's commentsSheet, not to a view
        // inside the comments fragment.
        toggle(header, BottomSheetBehavior.from(details.binding.commentsSheet))
    }

    @Test
    fun theDetailsShowASharedItemAndOpenWhatAnItemLinksTo() {
        val original = app.server.addTimelineItem("ann", POST, "<p>The original</p>")
        // sharedId ties this item to the original, whose text the details then show in
        // detailsShared.
        val sharing = app.server.addTimelineItem("mia", POST, "<p>Look at this</p>", sharedId = original)
        val details = open(sharing)
        waitUntil { details.text(R.id.detailsShared) == "The original" }
        // Tapping the shared block loads the original in place: the body and the title switch to
        // its text and its author's full name.
        details.click(R.id.detailsShared)
        waitUntil { details.text(R.id.detailsBody) == "The original" }
        waitUntil { details.text(R.id.detailsTitle) == "Ann Archer" }

        // the linked community is offered again when its link is tapped
        val community = app.server.addTimelineItem("ann", COMMUNITY, "<p>Join us</p>")
        // Links the community item to "garden-club"; opening it shows a dialog at once, which is
        // dismissed before the link is tapped.
        app.server.linkTimelineItem(community, "garden-club", visible = true)
        val communityDetails = open(community)
        waitUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        val first = ShadowDialog.getLatestDialog()
        first.dismiss()
        assertEquals("garden-club", communityDetails.text(R.id.detailsLinked))
        communityDetails.click(R.id.detailsLinked)
        // The identity check against first stops the dismissed dialog from ending the wait; only a
        // newly shown dialog counts.
        waitUntil { ShadowDialog.getLatestDialog().let { it !== first && it.isShowing } }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling runs the positive button's handler before the started intent is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // trimEnd('/') drops any trailing slash from the server URL, so the expected link has
        // exactly one slash before communities.
        assertEquals("${app.server.url.trimEnd('/')}/communities/garden-club", shadowOf(communityDetails).nextStartedActivity.dataString)

        // the article an item points at opens on the backend
        val wiki = app.server.addTimelineItem("ann", WIKI, "<p>Handbook</p>")
        app.server.linkTimelineItem(wiki, "handbook", visible = true)
        val wikiDetails = open(wiki)
        waitUntil { wikiDetails.text(R.id.detailsArticle) == "handbook" }
        wikiDetails.click(R.id.detailsArticle)
        // click has already idled the looper, so the activity for the article URL was started
        // before this read.
        assertEquals("${app.server.url.trimEnd('/')}/articles/handbook", shadowOf(wikiDetails).nextStartedActivity.dataString)
    }

    @Test
    fun theSocialBarReloadsTheItemAndAStoryPostLoadsItsStory() {
        val item = app.server.addTimelineItem("ann", POST, "<p>News</p>")
        val details = open(item)
        // Only the start of the counts text is compared, which leaves anything after the like
        // count out of the check.
        waitUntil { details.text(R.id.socialCounts).startsWith("0 likes") }
        // The reaction exists only on the server; tapping the social bar reloads the item, which
        // turns "0 likes" into "1 likes".
        app.server.reactToTimelineItem("ann", item, "like")
        details.binding.socialComponents.performClick()
        waitUntil { details.text(R.id.socialCounts).startsWith("1 likes") }

        val story = app.server.addTimelineItem("ann", STORY_POST, "<p>Our story</p>")
        val post = app.server.addTimelineItem("mia", STORY_POST, "<p>Read our story</p>", sharedId = story)
        val postDetails = open(post)
        // Checked right after open: a STORY_POST item puts a StoryPostFragment into
        // detailsFragmentContainer.
        assertTrue(postDetails.supportFragmentManager.findFragmentById(R.id.detailsFragmentContainer) is StoryPostFragment)
        waitUntil { postDetails.text(R.id.detailsShared) == "Our story" }
        postDetails.click(R.id.detailsShared)
        waitUntil { postDetails.text(R.id.detailsBody) == "Our story" }
        // The request log shows that the shared story was fetched by its own id.
        assertTrue(app.server.requests.any { it.method == "GET" && it.path == "/api/timeline/items/$story" })
    }
}
