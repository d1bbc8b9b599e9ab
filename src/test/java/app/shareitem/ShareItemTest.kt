/*
 * Tests the share screen opened by ShareItemActivity.intent for "item-7", against users and
 * channels seeded on the test server. The recipients are a RecyclerView of CheckBox rows filtered
 * by the search field. Selected rows are sent together when the send button is tapped, and the
 * test reads the single share request the server recorded.
 */
package app.shareitem

import android.widget.CheckBox
import android.widget.EditText
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemActivity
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
 * The share screen, opened by its intent, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ShareItemTest {

    private lateinit var app: AppUnderTest
    private lateinit var activity: ShareItemActivity

    @Before
    fun start() {
        app = AppUnderTest()
        app.seedChannels()
        // The app starts at the home screen, which learns who the user is.
        val home = app.launchHome()
        waitUntil { home.findViewById<RecyclerView>(R.id.channelsFragmentRecyclerView)?.childCount == 3 }
        activity = Robolectric.buildActivity(
            ShareItemActivity::class.java, ShareItemActivity.intent(app.app, "item-7", "Summer party", true, "timeline")
        ).setup().get()
        // Three recipients show before any search.
        waitUntil { names().size == 3 }
    }

    @After
    fun stop() = app.stop()

    private fun list() = activity.findViewById<RecyclerView>(R.id.shareRecipientsList)
    /**
     * Each child is cast to CheckBox, so a row of another type would throw here.
     */
    private fun rows() = (0 until list().childCount).map { list().getChildAt(it) as CheckBox }
    private fun names() = rows().map { it.text.toString() }
    private fun search(text: String) = activity.findViewById<EditText>(R.id.shareSearchInput).setText(text)
    private fun share() = activity.findViewById<Button>(R.id.shareSendButton).performClick()

    @Test
    fun searchSelectSeveralAndShareInOneRequest() {
        search("ann")
        waitUntil { names() == listOf("Ann Archer") }
        // Selects Ann, the single match for "ann".
        rows().single().performClick()
        search("o")
        // Ann Archer has no "o" but stays listed because she is selected; Bob and Olivia match the
        // term.
        waitUntil { names() == listOf("Ann Archer", "Bob Brown", "Olivia O'Neil") }
        // Index 2 is Olivia O'Neil.
        rows()[2].performClick()
        activity.findViewById<EditText>(R.id.shareMessageInput).setText("Look")
        share()
        waitUntil { activity.isFinishing }
        val request = app.server.sharesReceived.single()
        // Both selections go out in one request, in list order, with the message typed above.
        assertEquals(listOf("ann", "olivia"), request.recipientIds)
        assertEquals("mia" to "item-7", request.authorId to request.itemId)
        assertEquals("Look", request.data.message)
    }

    @Test
    fun nothingSelectedOrClosingSendsNothing() {
        share()
        // With nothing selected, tapping send leaves the screen open.
        waitUntil { !activity.isFinishing }
        activity.findViewById<Button>(R.id.shareCloseButton).performClick()
        assertTrue(activity.isFinishing)
        // Neither the empty send nor closing the screen reached a /shares endpoint.
        assertTrue(app.server.requests.none { it.path.endsWith("/shares") })
    }
}
