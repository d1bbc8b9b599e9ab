/*
 * Checks that an open CommentsFragment picks up changes made on app.server after its first load,
 * and how CommentUpdater merges an update into the stored comment. The first test changes the
 * server after the load, then advances the main looper's clock by COMMENT_SYNC_INTERVAL so that
 * the scheduled sync runs. The second test calls CommentUpdater on the fragment's
 * CommentsViewModel directly and reads the result back through its commentDaoWrapper.
 */
package comments

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.feature.home.news.CommentsViewModel
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import defaults.CommentableItem
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppUnderTest
import testing.waitUntil

/**
 * The comments a CommentsFragment shows follow the backend's while it is open.
 */
@RunWith(RobolectricTestRunner::class)
class CommentSyncTest {

    private lateinit var app: AppUnderTest
    private lateinit var fragment: CommentsFragment
    private val comments get() = app.server.comments

    @Before
    fun open() {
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

    private fun show() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.setTheme(R.style.Theme_Messenger)
        fragment = CommentsFragment.newInstance(CommentableItem("item-1"))
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
    }

    private fun rows(): Map<String, View> {
        val list = fragment.requireView().findViewById<RecyclerView>(R.id.commentsList)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        // Keeps only the views that have an author label, which leaves out the header row, and
        // keys them by that label.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.authorView) != null }
            .associateBy { it.findViewById<TextView>(R.id.authorView).text.toString() }
    }

    @Test
    fun newAndChangedCommentsShowAtTheNextSync() {
        val hello = comments.addComment("item-1", "ann", "Hello")
        show()
        // The first load shows ann's comment alone.
        waitUntil { rows().size == 1 }
        // These changes happen only on the server after the load, so the rows can show them only
        // after a sync.
        comments.like(hello, "bob")
        comments.addComment("item-1", "bob", "Hi Ann")

        // Advances the main looper's clock by one sync interval, in milliseconds, and runs the
        // tasks that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(COMMENT_SYNC_INTERVAL))
        // Two rows and a like count of 1 on Ann's row show that both the new comment and the new
        // like arrived.
        waitUntil { rows().size == 2 && rows().getValue("Ann Archer").findViewById<TextView>(R.id.likeCountText).text == "1" }
        assertEquals("Hi Ann", rows().getValue("Bob Brown").findViewById<TextView>(R.id.bodyView).text.toString())
    }

    @Test
    fun anUpdateKeepsTheStoredPermissionsAndDropsTheCachedLikeCount() {
        val hello = comments.addComment("item-1", "mia", "Hello")
        show()
        waitUntil { rows().size == 1 }
        val model = ViewModelProvider(fragment)[CommentsViewModel::class.java]
        runBlocking {
            // The stored comment is mia's own, so its stored permissions allow delete.
            val stored = model.commentDaoWrapper.getComment(hello)
            model.commentDaoWrapper.saveLikeCount(hello, LikeCountResponse(5, false, null, null))
            // an update that carries no permissions of the user
            CommentUpdater(model, stored, stored.copy(permissions = null, text = "Hello again")).update()

            val updated = model.commentDaoWrapper.getComment(hello)
            assertEquals("Hello again", updated.text)
            // A null permissions field in the update leaves the stored permissions in place rather
            // than overwriting them.
            assertEquals(stored.permissions, updated.permissions)
            assertEquals(true, updated.permissions?.delete)
            // After this update, the cached like count of 5 is gone.
            assertNull(model.commentDaoWrapper.getLikeCount(hello))
        }
    }
}
