/*
 * Exercises TimelineDetailsActivity for items the test server holds. Two users are seeded and the
 * first is signed in. Most tests add an item by the second user, open the screen for its id and
 * wait until the body shows text. Clicks are followed by idling the main looper. Outcomes are read
 * from the screen's views, the activities it started, the dialogs and toasts Robolectric records,
 * and the reactions, subscribers, bookmarks and analytics events the server kept. The tests cover
 * rendering, the fragment chosen for each type, linked items, the social bar, the comments sheet,
 * tracking, the periodic refresh, scroll restoring and locked comments.
 */
package timeline

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channellist.ChannelListFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.TimelineItemType.*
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
import timeline.details.CommunityFragment
import timeline.details.EventFragment
import timeline.details.PostFragment
import timeline.details.StoryPostFragment
import timeline.details.WikiFragment

/**
 * A timeline item's details screen, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class TimelineDetailsTest {

    private lateinit var app: AppUnderTest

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

    private fun open(intent: Intent): TimelineDetailsActivity {
        val activity = Robolectric.buildActivity(TimelineDetailsActivity::class.java, intent).setup().get()
        // A non-empty body means the item has loaded, and later checks for exact text build on
        // that.
        waitUntil { activity.text(R.id.detailsBody).isNotEmpty() }
        return activity
    }

    private fun open(itemId: String) =
        open(Intent(app.app, TimelineDetailsActivity::class.java).putExtra("timelineItemId", itemId))

    /**
     * Yields an empty string when the view or its text is missing, so waits can poll before the
     * layout exists.
     */
    private fun TimelineDetailsActivity.text(id: Int) = findViewById<TextView?>(id)?.text?.toString().orEmpty()

    private fun TimelineDetailsActivity.click(id: Int) {
        findViewById<View>(id).performClick()
        // Idling runs the main-thread work the click queued, so its effects are in place before
        // the next line.
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    @Test
    fun aTappedFeedItemOpensWithItsBodyTitleMentionsAndEditedLabel() {
        // The item holds a mention of the signed-in user and a link; it is then edited and given a
        // translation before any screen opens.
        val item = app.server.addTimelineItem(
            "ann", POST, """<p>Hello <a data-user-id="mia">Mia Meyer</a>, see <a href="https://example.org/x">this</a></p>""")
        // the mention names Mia as she was once called; the screen shows her name of now
        app.server.editTimelineItem(item, """<p>Hi <a data-user-id="mia">@mia.old</a>, see <a href="https://example.org/x">this</a></p>""")
        app.server.translateTimelineItem(item, "<p>Hallo Mia</p>")
        val home = app.launchHome()
        waitUntil { home.supportFragmentManager.findFragmentById(R.id.contentLayout) is ChannelListFragment }
        home.binding.sectionBar.selectedItemId = R.id.sectionTimeline
        fun list() = home.findViewById<RecyclerView?>(R.id.timelineFragmentRecyclerView)
        waitUntil { list()?.findViewHolderForAdapterPosition(0) != null }
        val list = list()!!
        // Tapping the first row records the details intent, which open then builds, so the screen
        // is reached as it is from the feed.
        tap(list, list.findViewHolderForAdapterPosition(0)!!.itemView)

        val details = open(shadowOf(home).nextStartedActivity)
        assertTrue(details.supportFragmentManager.findFragmentById(R.id.detailsFragmentContainer) is PostFragment)
        // The body drops the HTML tags: the edited markup renders as exactly this string, with the
        // mention showing the current full name.
        waitUntil { details.text(R.id.detailsBody) == "Hi Mia Meyer, see this" }
        waitUntil { details.text(R.id.detailsTitle).isNotEmpty() }
        assertEquals("Ann Archer", details.text(R.id.detailsTitle))
        // The subtitle ends with the item's type in lower case.
        assertTrue(details.text(R.id.detailsSubtitle).endsWith("post"))
        // the edited label is a line of the body's Compose content
        fun texts(view: View): List<String> = (view as? android.view.ViewGroup)?.let { group ->
            (0 until group.childCount).flatMap { texts(group.getChildAt(it)) }
        } ?: listOfNotNull((view as? TextView)?.text?.toString())
        // texts walks the whole view tree and collects the text of every TextView, so the label is
        // found wherever it sits.
        assertTrue(texts(details.findViewById(R.id.detailsContent)).any { it.startsWith("(Edited: ") })

        // the mention opens Mia's profile, the link its page
        val body = details.findViewById<TextView>(R.id.detailsBody)
        // Index 0 is taken as the mention and index 1 as the link, the order in which they appear
        // in the body.
        val spans = (body.text as Spanned).let { it.getSpans(0, it.length, ClickableSpan::class.java) }
        spans[0].onClick(body)
        // The profile link is server.url plus "profile/…", so it relies on that URL ending in a
        // slash.
        assertEquals("${app.server.url}profile/mia", shadowOf(details).nextStartedActivity.dataString)
        spans[1].onClick(body)
        assertEquals("https://example.org/x", shadowOf(details).nextStartedActivity.dataString)

        // translate, then back to the original
        assertEquals("Translate", details.text(R.id.detailsTranslate))
        // The same view toggles between the two states, and its label names the next action.
        details.click(R.id.detailsTranslate)
        waitUntil { details.text(R.id.detailsBody) == "Hallo Mia" }
        assertEquals("Show original", details.text(R.id.detailsTranslate))
        details.click(R.id.detailsTranslate)
        waitUntil { details.text(R.id.detailsBody) == "Hi Mia Meyer, see this" }
    }

    @Test
    fun eachTypeGetsItsFragment() {
        // Several types can share a fragment: COMMUNITY and PAGE both map to CommunityFragment,
        // and BLOG maps to PostFragment.
        val expected = mapOf(
            EVENT to EventFragment::class.java, COMMUNITY to CommunityFragment::class.java,
            PAGE to CommunityFragment::class.java, WIKI to WikiFragment::class.java,
            STORY_POST to StoryPostFragment::class.java, BLOG to PostFragment::class.java,
        )
        expected.forEach { (type: TimelineItemType, fragment) ->
            val details = open(app.server.addTimelineItem("ann", type, "<p>$type</p>"))
            assertEquals(fragment, details.supportFragmentManager.findFragmentById(R.id.detailsFragmentContainer)!!.javaClass)
        }
    }

    @Test
    fun aLinkedItemOpensUnlessTheUserMayNotSeeIt() {
        val community = app.server.addTimelineItem("ann", COMMUNITY, "<p>Join us</p>")
        // Opening a visibly linked item shows a dialog, and confirming it starts a view of the
        // link.
        app.server.linkTimelineItem(community, "garden-club", visible = true)
        val page = app.server.addTimelineItem("ann", PAGE, "<p>Our page</p>")
        app.server.linkTimelineItem(page, "board", visible = false)

        val details = open(community)
        waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // Community links use server.url with its trailing slash removed, followed by
        // "/communities/" and the link's name.
        assertEquals("${app.server.url.trimEnd('/')}/communities/garden-club", shadowOf(details).nextStartedActivity.dataString)

        open(page)
        // A link the user may not see produces a toast instead of a dialog.
        waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null }
        assertEquals("You have no permission for this", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())

        // an event opens on the backend's host, under https
        val event = app.server.addTimelineItem("ann", EVENT, "<p>Summer fair</p>")
        app.server.linkTimelineItem(event, "fair", visible = true)
        val eventDetails = open(event)
        // The earlier dialog remains the latest until the new one opens, so the wait checks
        // identity as well as isShowing.
        waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog().let { it !== dialog && it.isShowing } }
        (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog)
            .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        // encodedAuthority keeps host and port, so the expected link keeps the server's port and
        // only switches the scheme to https.
        val host = android.net.Uri.parse(app.server.url).encodedAuthority
        assertEquals("https://$host/events/fair", shadowOf(eventDetails).nextStartedActivity.dataString)
    }

    @Test
    fun theSocialBarReactsFollowsBookmarksSharesAndListsWhoReacted() {
        val item = app.server.addTimelineItem("ann", POST, "<p>News</p>")
        // Two comments are added and the user's own one is then deleted through the comments
        // route, leaving exactly one to count.
        app.server.comments.addComment(item, "ann", "First")
        app.server.comments.route("DELETE", listOf(app.server.comments.addComment(item, "mia", "Oops")), emptyMap(), "", "mia")
        val details = open(item)
        details.click(R.id.socialLikeButton)
        // The counts read "likes · comments"; after one like and one remaining comment, both
        // numbers are 1.
        waitUntil { details.text(R.id.socialCounts) == "1 likes · 1 comments" }
        assertEquals("Liked", details.text(R.id.socialLikeButton))
        // the comments' social row shows the item's counts and the user's like
        val row = details.findViewById<View>(R.id.commentsFragmentContainer)
        waitUntil { row.findViewById<TextView>(R.id.socialSummary).text.toString() == "1 likes · 1 comments" }
        assertEquals("1", row.findViewById<TextView>(R.id.likesView).text.toString())
        // A plain tap records the reaction "like" under the signed-in user.
        assertEquals(mapOf("mia" to "like"), app.server.timelineSocial(item)!!.reactions)

        details.click(R.id.socialSubscribeButton)
        waitUntil { app.server.timelineSocial(item)!!.subscribers == setOf("mia") }
        details.click(R.id.bookmarkButton)
        waitUntil { app.server.timelineSocial(item)!!.bookmarks == setOf("mia") }
        // The filled bookmark icon is awaited on its own, after the server has recorded the
        // bookmark.
        waitUntil {
            shadowOf(details.findViewById<android.widget.ImageView>(R.id.bookmarkButton).drawable).createdFromResId ==
                R.drawable.ic_bookmark_filled
        }

        // Tapping the counts opens a dialog that lists who reacted, one "name: reaction" line per
        // user.
        details.click(R.id.socialCounts)
        waitUntil { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals("Mia Meyer: like", dialog.listView.adapter.getItem(0))
        dialog.dismiss()

        details.click(R.id.socialShareButton)
        // Share starts the share screen by class name and passes the item id as "item_id".
        val share = shadowOf(details).nextStartedActivity
        assertEquals("com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemActivity", share.component!!.className)
        assertEquals(item, share.getStringExtra("item_id"))

        // a second tap takes the reaction back
        details.click(R.id.socialLikeButton)
        waitUntil { app.server.timelineSocial(item)!!.reactions.isEmpty() }
    }

    @Test
    fun withReactionsOffAPickedReactionIsALikeTrackedAndTakenBackByATap() {
        // The reactions feature is switched off and tracking is switched on before the screen
        // opens, so both settings apply to it.
        app.app.getSharedPreferences("features", 0).edit().putBoolean(pc.FeatureManager.REACTIONS, false).commit()
        val component = com.quaranix.messenger.android.App.component(app.app)
        component.sharedPrefsStorage.isTrackingEnabled = true
        val item = app.server.addTimelineItem("ann", POST, "<p>News</p>")
        val details = open(item)
        // Even with reactions off, a long press opens the reaction list; index 1 is picked, and
        // the server stores it as "love".
        details.findViewById<View>(R.id.socialLikeButton).performLongClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val list = (org.robolectric.shadows.ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).listView
        list.performItemClick(list.adapter.getView(1, null, list), 1, 1L)
        // A pick other than like still labels the button "Liked".
        waitUntil { details.text(R.id.socialLikeButton) == "Liked" }
        assertEquals(mapOf("mia" to "love"), app.server.timelineSocial(item)!!.reactions)
        // Exactly one "Like" event is tracked, naming the item as both target and entity.
        assertEquals(listOf(mapOf("targetId" to item, "targetType" to "timeline-item", "entityId" to item)),
            component.mixpanelManager.events.filter { it.first == "Like" }.map { it.second })
        details.click(R.id.socialLikeButton)
        waitUntil { app.server.timelineSocial(item)!!.reactions.isEmpty() }
    }

    @Test
    fun backCollapsesAnExpandedSheetFirstAndThenLeaves() {
        val item = app.server.addTimelineItem("ann", POST, "<p>News</p>")
        // openSubComment together with a mainCommentId makes the screen open with the comments
        // sheet expanded.
        val details = open(
            Intent(app.app, TimelineDetailsActivity::class.java).putExtra("timelineItemId", item)
                .putExtra("openSubComment", true).putExtra("mainCommentId", "comment-1")
        )
        val behavior = BottomSheetBehavior.from(details.findViewById<View>(R.id.commentsSheet))
        waitUntil { behavior.state == BottomSheetBehavior.STATE_EXPANDED }
        // The first back press collapses the sheet instead of leaving the screen.
        @Suppress("DEPRECATION") details.onBackPressed()
        waitUntil { behavior.state == BottomSheetBehavior.STATE_COLLAPSED }
        assertFalse(details.isFinishing)
        // the toolbar's title shows the item, so the sheet goes down too
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        waitUntil { behavior.state == BottomSheetBehavior.STATE_EXPANDED }
        details.click(R.id.titleContainer)
        waitUntil { behavior.state == BottomSheetBehavior.STATE_COLLAPSED }
        // the sheet holds the item's comments; hiding it drops the typed comment
        lateinit var draft: android.widget.EditText
        // The comment input is looked up until it exists, and also keeps the view once it has been
        // found.
        waitUntil { details.findViewById<android.widget.EditText?>(R.id.messageInput)?.also { draft = it } != null }
        draft.setText("Half a thought")
        // Without isHideable the sheet does not take STATE_HIDDEN.
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        waitUntil { draft.text.isEmpty() }
        // With the sheet hidden, back leaves the screen.
        @Suppress("DEPRECATION") details.onBackPressed()
        assertTrue(details.isFinishing)
    }

    @Test
    fun timeSpentAndScreenViewsAreRecordedOnlyWithTrackingOn() {
        val item = app.server.addTimelineItem("ann", POST, "<p>News</p>")
        val component = com.quaranix.messenger.android.App.component(app.app)
        // The same item is opened twice, first with tracking off and then with it on; pausing ends
        // each visit.
        for (tracking in listOf(false, true)) {
            component.sharedPrefsStorage.isTrackingEnabled = tracking
            val controller = Robolectric.buildActivity(
                TimelineDetailsActivity::class.java,
                Intent(app.app, TimelineDetailsActivity::class.java).putExtra("timelineItemId", item),
            ).setup()
            waitUntil { controller.get().text(R.id.detailsBody).isNotEmpty() }
            controller.pause()
            // Only the tracked run is awaited; the untracked run must send nothing, which single
            // below confirms.
            if (tracking) waitUntil { app.server.analyticsEvents.isNotEmpty() }
        }
        val event = app.server.analyticsEvents.single()
        assertEquals(item, event.payload.entityId)
        // A visit's range runs from its start to its end, so from can never be later than to.
        assertTrue(event.payload.from <= event.payload.to)
        // The recorded events hold exactly one screen view, the one from the tracked visit.
        assertEquals(listOf("Screen view" to mapOf("screen" to "Timeline post detail")), component.mixpanelManager.events)
    }

    @Test
    fun everyMinuteTheScreenTakesOthersReactionsAndEditsFromTheBackend() {
        val item = app.server.addTimelineItem("ann", POST, "<p>Draft</p>")
        val details = open(item)
        // The counts start at zero, before the other user reacts.
        assertEquals("0 likes · 0 comments", details.text(R.id.socialCounts))
        app.server.reactToTimelineItem("ann", item, "love")
        app.server.editTimelineItem(item, "<p>Final</p>")
        // Advancing the main looper by 61 seconds passes a one-minute refresh, so the edit and the
        // reaction arrive without reopening the screen.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(61))
        waitUntil { details.text(R.id.detailsBody) == "Final" && details.text(R.id.socialCounts) == "1 likes · 0 comments" }
    }

    @Test
    fun theScreenReopensWhereItWasScrolledTo() {
        // Eighty paragraphs make the content more than 300 pixels taller than the scroll view, so
        // scrolling to 300 is not cut short.
        val item = app.server.addTimelineItem("ann", POST, (1..80).joinToString("") { "<p>Line $it</p>" })
        val first = open(item)
        val scroll = first.findViewById<androidx.core.widget.NestedScrollView>(R.id.detailsScroll)
        waitUntil { scroll.getChildAt(0).height > scroll.height + 300 }
        scroll.scrollTo(0, 300)
        first.finish()
        // A new activity for the same item, not a recreated one, must return to 300, so the
        // position has to outlive the finished screen.
        val again = open(item)
        val restored = again.findViewById<androidx.core.widget.NestedScrollView>(R.id.detailsScroll)
        waitUntil { restored.scrollY == 300 }
    }

    @Test
    fun aLockedItemLocksItsCommentInput() {
        // restricted = true has the server mark the item as locked for commenting.
        val details = open(app.server.addTimelineItem("ann", POST, "<p>Closed</p>", restricted = true))
        lateinit var locked: TextView
        // The locked text is looked up repeatedly because the comments view may not exist yet;
        // once found, the view is kept.
        waitUntil { details.findViewById<TextView?>(R.id.lockedText)?.also { locked = it }?.visibility == View.VISIBLE }
        assertEquals("Commenting is locked", locked.text.toString())
        assertFalse(details.findViewById<View>(R.id.messageInput).isEnabled)
    }

    @Test
    fun theAuthorOpensTheirProfile() {
        val details = open(app.server.addTimelineItem("ann", POST, "<p>Hi</p>"))
        waitUntil { details.text(R.id.detailsAuthor) == "Ann Archer" }
        details.click(R.id.detailsAuthor)
        // Tapping the author starts a view of their profile under server.url.
        assertEquals("${app.server.url}profile/ann", shadowOf(details).nextStartedActivity.dataString)
    }
}
