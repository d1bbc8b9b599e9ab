/*
 * Opens a CommentsFragment for one item against comments seeded on app.server and checks what its
 * list shows. That covers the header count, each row's body, relative timestamp, like count and
 * highlight, which row actions are visible, and the locked input. Each test seeds first and then
 * opens the fragment through open, which can also pass the id of a comment to highlight. Rows are
 * read by author name after a forced 1080 by 8000 pixel layout, with the header row filtered out.
 * Comment ages are given in milliseconds through the MINUTE, HOUR and DAY constants.
 */
package comments

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import defaults.CommentableItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.AppUnderTest
import testing.waitUntil

/**
 * The comments of an item, in a CommentsFragment for it, with the stand-in's comments.
 */
@RunWith(RobolectricTestRunner::class)
class CommentsTest {

    private lateinit var app: AppUnderTest
    private lateinit var activity: FragmentActivity
    private val comments get() = app.server.comments

    @Before
    fun seed() {
        app = AppUnderTest()
        with(app.server) {
            addUser("mia", "Mia", "Meyer")
            addUser("ann", "Ann", "Archer")
            addUser("bob", "Bob", "Brown")
            signIn("mia")
        }
        App.component(app.app).sharedPrefsStorage.userId = "mia"
    }

    @After
    fun stop() = app.stop()

    private fun open(item: CommentableItem, highlighted: String? = null): CommentsFragment {
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Messenger)
        val fragment = CommentsFragment.newInstance(item, highlighted)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    private fun CommentsFragment.list() = requireView().findViewById<RecyclerView>(R.id.commentsList)

    /** The rows shown, by their authors' names (the header row left out). */
    private fun CommentsFragment.rows(): Map<String, View> {
        val list = list()
        // At 8000 pixels the frame is tall enough to lay out all seven rows of the timestamp test.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 8000)
        // A removed comment is keyed as Removed, since that is what its author label shows.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.authorView) != null }
            .associateBy { it.text(R.id.authorView) }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun View.shows(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun listShowsTheCommentsWithTheirHeaderCountAndLockedInput() {
        // Two hours old, with markdown bold that the row shows as the plain text Hello world.
        val hello = comments.addComment("item-1", "ann", "Hello **world**", ageMs = 2 * HOUR)
        comments.like(hello, "bob")
        // Thirty seconds old, which shows as Just now.
        comments.addComment("item-1", "bob", "Me too", ageMs = 30_000)
        val gone = comments.addComment("item-1", "mia", "Oops")
        // Deleted as mia through the server's request routing, so it stays in the list as a
        // removed row.
        comments.route("DELETE", listOf(gone), emptyMap(), "", "mia")
        // Belongs to another item, so it must not appear in this list.
        comments.addComment("item-2", "bob", "Elsewhere")

        val fragment = open(CommentableItem("item-1", "Lunch plans", canComment = false), highlighted = hello)
        // Three rows: Ann's, Bob's and the removed one.
        waitUntil { fragment.rows().size == 3 }
        val rows = fragment.rows()
        val list = fragment.list()

        // The header counts 2, leaving out both the deleted comment and the one on item-2.
        assertEquals("2 comments", (list.getChildAt(0) as TextView).text.toString())
        assertEquals("Lunch plans", fragment.requireView().findViewById<View>(R.id.socialComponents).text(R.id.socialTitle))
        with(rows.getValue("Ann Archer")) {
            assertEquals("Hello world", text(R.id.bodyView))
            assertEquals("2 hours ago", text(R.id.timestampView))
            assertEquals("1", text(R.id.likeCountText))
            // hello was passed as highlighted, so its row gets the highlight colour as its
            // background.
            assertEquals(ContextCompat.getColor(activity, R.color.comment_highlight), (background as android.graphics.drawable.ColorDrawable).color)
        }
        assertEquals("Just now", rows.getValue("Bob Brown").text(R.id.timestampView))
        with(rows.getValue("Removed")) {
            assertTrue(shows(R.id.removedView))
            assertEquals("This comment was removed", text(R.id.removedView))
        }
        val input = fragment.requireView().findViewById<View>(R.id.inputBox)
        assertTrue(input.shows(R.id.lockedText))
        // canComment = false replaces the input with the locked text.
        assertEquals("Commenting is locked", input.text(R.id.lockedText))
        // the view made again, as back from the back stack makes it, shows the comments again
        activity.supportFragmentManager.run { beginTransaction().detach(fragment).commitNow(); beginTransaction().attach(fragment).commitNow() }
        waitUntil { fragment.rows().size == 3 }
    }

    @Test
    fun timestampsStepFromMinutesToYearsWithFourWeekMonths() {
        val ages = mapOf(
            "ann" to 5 * MINUTE, "bob" to 3 * DAY, "mia" to 10 * DAY,
        )
        ages.forEach { (user, age) -> comments.addComment("item-1", user, "Hi", ageMs = age) }
        val later = mapOf("cleo" to 40 * DAY, "dan" to 360 * DAY, "eve" to 400 * DAY, "finn" to 90 * MINUTE)
        // Each extra user gets a first name made from its id with the first letter capitalised,
        // and X as last name; for example, cleo becomes Cleo X.
        later.keys.forEach { app.server.addUser(it, it.replaceFirstChar(Char::uppercase), "X") }
        later.forEach { (user, age) -> comments.addComment("item-1", user, "Hi", ageMs = age) }

        val fragment = open(CommentableItem("item-1"))
        waitUntil { fragment.rows().size == 7 }
        val shown = fragment.rows().mapValues { it.value.text(R.id.timestampView) }
        // With four-week months, 10 days shows as 1 week, 40 days as 40/28 = 1 month, and 360 days
        // as 360/28 ≈ 12.9, which shows as 12 months; only 400 days reaches 1 year. 90 minutes
        // shows as 1 hour.
        assertEquals(
            mapOf(
                "Ann Archer" to "5 minutes ago", "Bob Brown" to "3 days ago", "Mia Meyer" to "1 week ago",
                "Cleo X" to "1 month ago", "Dan X" to "12 months ago", "Eve X" to "1 year ago", "Finn X" to "1 hour ago",
            ),
            shown,
        )
    }

    @Test
    fun rowActionsFollowPermissionsAndReports() {
        comments.addComment("item-1", "mia", "Mine")
        comments.addComment("item-1", "ann", "Hers")
        val reported = comments.addComment("item-1", "bob", "Spam")
        comments.setTranslation(reported, "Spam (translated)")
        // Reports bob's comment through the app's own comments interactor before the fragment
        // opens.
        App.component(app.app).commentsInteractor.let { kotlinx.coroutines.runBlocking { it.report(reported, "Spam", false) } }

        val fragment = open(CommentableItem("item-1"))
        waitUntil { fragment.rows().size == 3 }
        val rows = fragment.rows()
        // delete permission (own) and report permission (others') show the more-options button
        assertTrue(rows.getValue("Mia Meyer").shows(R.id.moreOptionsView))
        assertTrue(rows.getValue("Ann Archer").shows(R.id.moreOptionsView))
        assertTrue(rows.getValue("Ann Archer").shows(R.id.likeView))
        // a reported comment: no more options, no like, no body, the reported banner; replies never show here
        with(rows.getValue("Bob Brown")) {
            assertEquals(View.GONE, findViewById<View>(R.id.moreOptionsView).visibility)
            assertEquals(View.GONE, findViewById<View>(R.id.likeView).visibility)
            assertEquals(View.GONE, findViewById<View>(R.id.bodyView).visibility)
            // On a reported comment, the reported banner takes the place of the body.
            assertTrue(shows(R.id.reportedView))
            // Bob's comment has a translation set, so its translate action still shows.
            assertTrue(shows(R.id.translateView))
            assertEquals(View.GONE, findViewById<View>(R.id.replyView).visibility)
        }
        // Ann's comment has no translation, so it has no translate action.
        assertEquals(View.GONE, rows.getValue("Ann Archer").findViewById<View>(R.id.translateView).visibility)
    }

    companion object {
        /**
         * One minute in milliseconds, which makes HOUR 3,600,000 and DAY 86,400,000.
         */
        const val MINUTE = 60_000L
        const val HOUR = 60 * MINUTE
        const val DAY = 24 * HOUR
    }
}
