/*
 * Drives a CommentsFragment in a Robolectric activity against the server in AppUnderTest. The test
 * clicks row views and popup menu items, then checks both the server's comment store and what the
 * rows show. Each test first seeds users and comments on app.server, signs in mia and stores her
 * as the user, and only then opens the fragment, so the first load already sees the data. Rows are
 * found by author name after a forced layout. Activities the app starts are read back one at a
 * time from the activity's shadow. The second test calls LikeCountLoader directly on the
 * fragment's CommentsViewModel to check how like events merge with the cached count.
 */
package comments

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import defaults.CommentableItem
import kotlinx.coroutines.runBlocking
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemActivity
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu
import testing.AppUnderTest
import testing.waitUntil

/**
 * Acting on the comments of a CommentsFragment: like, delete, translate, and what a row opens.
 */
@RunWith(RobolectricTestRunner::class)
class CommentActionsTest {

    private lateinit var app: AppUnderTest
    private lateinit var activity: FragmentActivity
    private lateinit var fragment: CommentsFragment
    /**
     * Read through app.server on each access, since app is only assigned in seed.
     */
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
        // Stores mia as the app's user id, matching the signed-in user, so her comment counts as
        // her own when the delete menu item is checked.
        App.component(app.app).sharedPrefsStorage.userId = "mia"
    }

    @After
    fun stop() = app.stop()

    private fun open() {
        // setup() takes the activity through create, start and resume, so commitNow can attach the
        // fragment's view at once.
        activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Messenger)
        fragment = CommentsFragment.newInstance(CommentableItem("item-1"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private fun row(author: String): View {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.commentsList)
        // A RecyclerView binds no rows until it is measured and laid out, so a fixed 1080 by 4000
        // pixel frame is forced before the children are read.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // first throws when no row has that author, which is why callers wrap row in runCatching
        // while they wait for the list to load.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.authorView)?.text?.toString() == author }
    }

    /** Stores a file [name] on the stand-in, as the app uploads one; answers its uid. */
    private fun upload(name: String): String {
        // Posts straight to the server's api/files endpoint, with the name in the X-Filename
        // header, so the file exists before a comment refers to it.
        val connection = java.net.URL(app.server.url + "api/files").openConnection() as java.net.HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("X-Filename", name)
        connection.outputStream.use { it.write(byteArrayOf(1, 2, 3)) }
        // Takes the uid out of the JSON reply as text: everything after the "uid":" key up to the
        // next quote.
        return connection.inputStream.use { String(it.readBytes()) }.substringAfter("\"uid\":\"").substringBefore('"')
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * nextStartedActivity takes the oldest started intent not yet read, so each call checks the
     * next activity the app started, in click order.
     */
    private fun opened(): String = shadowOf(activity).nextStartedActivity.let { assertEquals(Intent.ACTION_VIEW, it.action); it.dataString!! }

    @Test
    fun likeDeleteTranslateAndOpenFromARow() {
        val file = upload("menu.pdf")
        // hello carries a link in its text and one attached file, and bob's like gives it a count
        // of 1.
        val hello = comments.addComment("item-1", "ann", "Menu at https://example.org/menu", files = listOf(file))
        comments.like(hello, "bob")
        comments.setTranslation(hello, "Speisekarte unter https://example.org/menu")
        // Mia's own comment is added last, so it is the last comment on item-1 when it is deleted
        // below.
        comments.addComment("item-1", "mia", "Never mind")
        open()
        // Mia's row belongs to the last comment added, so once it is found the list has loaded.
        waitUntil { runCatching { row("Mia Meyer") }.isSuccess }

        // like, then unlike: the stand-in keeps it, the row shows the new count
        row("Ann Archer").findViewById<View>(R.id.likeView).performClick()
        // Mia's like raises bob's count of 1 to 2; the wait checks both the server's like set and
        // the row's label.
        waitUntil { "mia" in comments.likesOf(hello) && row("Ann Archer").text(R.id.likeCountText) == "2" }
        row("Ann Archer").findViewById<View>(R.id.likeView).performClick()
        // The second click removes mia's like, so the count returns to 1 on the server and in the
        // row.
        waitUntil { "mia" !in comments.likesOf(hello) && row("Ann Archer").text(R.id.likeCountText) == "1" }

        // the comment action shows the translation, then the original again
        row("Ann Archer").findViewById<View>(R.id.translateView).performClick()
        waitUntil { row("Ann Archer").text(R.id.bodyView) == "Speisekarte unter https://example.org/menu" }
        // While the translation is shown, the label of the same action switches to Show original.
        assertEquals("Show original", row("Ann Archer").text(R.id.translateView))
        row("Ann Archer").findViewById<View>(R.id.translateView).performClick()
        waitUntil { row("Ann Archer").text(R.id.bodyView) == "Menu at https://example.org/menu" }

        // a link in the text, the author and a file open
        val body = row("Ann Archer").findViewById<TextView>(R.id.bodyView)
        (body.text as Spanned).getSpans(0, body.text.length, ClickableSpan::class.java).single().onClick(body)
        // The body must carry exactly one ClickableSpan, or single() fails; its onClick started a
        // VIEW intent for exactly the URL in the text.
        assertEquals("https://example.org/menu", opened())
        row("Ann Archer").findViewById<View>(R.id.authorView).performClick()
        // Tapping the author opens a VIEW intent whose data ends in profile/ann, the author's user
        // id.
        assertTrue(opened().endsWith("profile/ann"))
        val files = row("Ann Archer").findViewById<RecyclerView>(R.id.attachmentsView)
        // The attachment rows show each file by the name given at upload; the first child is the
        // only file here.
        assertEquals("menu.pdf", (files.getChildAt(0) as TextView).text.toString())
        files.getChildAt(0).performClick()
        // Tapping the file opens the server's file URL for the uid that upload returned.
        assertTrue(opened().endsWith("/api/files/$file"))

        // delete the own comment from its menu: it stays, as removed
        row("Mia Meyer").findViewById<View>(R.id.moreOptionsView).performClick()
        // getLatestPopupMenu returns the menu the more-options click just showed; its click
        // listener is then called directly, as a tap on the item would call it.
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.commentDelete))
        // The comment stays in the server's list with deleted set, and its row's author label
        // turns to Removed, which is why the row is then looked up by that label.
        waitUntil { comments.commentsOn("item-1").last().deleted && runCatching { row("Removed") }.isSuccess }
        assertEquals(View.VISIBLE, row("Removed").findViewById<View>(R.id.removedView).visibility)

        // another user's comment is reported from its menu: the report screen opens for the comment
        row("Ann Archer").findViewById<View>(R.id.moreOptionsView).performClick()
        val report = ShadowPopupMenu.getLatestPopupMenu()
        // Ann's comment is not mia's, so its menu has no delete item, only the report item.
        assertEquals(null, report.menu.findItem(R.id.commentDelete))
        shadowOf(report).onMenuItemClickListener.onMenuItemClick(report.menu.findItem(R.id.reportItem))
        val screen = shadowOf(activity).nextStartedActivity
        assertEquals(ReportItemActivity::class.java.name, screen.component?.className)
        // The report screen receives the comment id and the COMMENT target type as extras;
        // comparing pairs checks both in one assert.
        assertEquals(hello to TargetTypeEnum.COMMENT, screen.getStringExtra("itemId") to screen.getSerializableExtra("itemType"))
    }

    @Test
    fun anotherUsersLikeKeepsTheCachedStateOfTheSender() {
        val hello = comments.addComment("item-1", "ann", "Hello")
        open()
        waitUntil { runCatching { row("Ann Archer") }.isSuccess }
        // Gets the CommentsViewModel scoped to the fragment, so the test can write and read the
        // like count cache directly.
        val model = androidx.lifecycle.ViewModelProvider(fragment)[com.quaranix.messenger.android.feature.home.news.CommentsViewModel::class.java]
        runBlocking {
            // The cache starts at count 1, liked, with the LOVE reaction.
            model.commentDaoWrapper.saveLikeCount(hello, LikeCountResponse(1, true, "LOVE", null))
            // bob's like: the count is his event's, the sender's own like and reaction stay the cached ones
            LikeCountLoader(model, hello, "bob", false, null, 2, null).load()
            // Worked example: the cached (1, true, LOVE) combined with bob's event of count 2
            // becomes (2, true, LOVE), so only the count follows the event.
            assertEquals(LikeCountResponse(2, true, "LOVE", null), model.commentDaoWrapper.getLikeCount(hello))
            // the sender's own event replaces them
            LikeCountLoader(model, hello, "mia", false, null, 1, null).load()
            // Mia is the signed-in user, so her event's values replace every field, giving (1,
            // false, null, null).
            assertEquals(LikeCountResponse(1, false, null, null), model.commentDaoWrapper.getLikeCount(hello))
        }
        // the row shows the cached count in place of the comment's own
        waitUntil { row("Ann Archer").text(R.id.likeCountText) == "1" }
    }
}
