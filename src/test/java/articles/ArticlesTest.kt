/*
 * Drives the home screen through Robolectric. openHolidays seeds channels and two articles on the
 * server, launches home and waits for the channel list. It then opens the articles menu, taps
 * Holidays and waits for its three paragraphs, and both tests start from that shared state. JUnit
 * builds a new instance of the class for each test method, so every test gets a fresh
 * AppUnderTest, and stop runs after each one.
 */
package articles

import android.content.Intent
import android.widget.LinearLayout
import android.widget.TextView
import backend.articles
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppUnderTest
import testing.waitUntil

/**
 * Articles from the home screen's menu: a tapped article (ClickHandler's case 2) opens with its page
 * and article ids; a tapped paragraph that is a web address opens it (case 3), other text opens nothing.
 */
@RunWith(RobolectricTestRunner::class)
class ArticlesTest {

    private val app = AppUnderTest()

    @After
    fun stop() = app.stop()

    /**
     * Returns the TextView children of the LinearLayout with the given id, or an empty list while
     * that layout is not yet in the view tree, so waitUntil can poll this before the screen
     * appears; a child that is not a TextView fails the cast.
     */
    private fun rows(home: HomeActivity, id: Int) =
        home.findViewById<LinearLayout>(id)?.let { list -> (0 until list.childCount).map { list.getChildAt(it) as TextView } }.orEmpty()

    /** Opens the article "Holidays" from the menu's article list and answers its paragraphs. */
    private fun openHolidays(): Pair<HomeActivity, List<TextView>> {
        app.seedChannels()
        app.server.articles.add("Canteen", "The menu changes")
        // The body's three lines become the three paragraphs, in order: plain text, a web address,
        // and text that only reads like one; the last two arguments are the page and article ids
        // that the detail request must carry.
        app.server.articles.add("Holidays", "Plan your leave\nhttps://example.org/leave\nexample dot org", "page-7", "blog-3")
        val home = app.launchHome()
        // The articles menu is clicked only once all three seeded channels are shown.
        waitUntil { home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.channelsFragmentRecyclerView)?.childCount == 3 }
        shadowOf(home).clickMenuItem(R.id.menuArticles)
        waitUntil { rows(home, R.id.articleList).size == 2 }
        rows(home, R.id.articleList).first { it.text == "Holidays" }.performClick()
        waitUntil { rows(home, R.id.articleParagraphs).size == 3 }
        return home to rows(home, R.id.articleParagraphs)
    }

    @Test
    fun anArticleOpensWithItsPageAndArticleIdsAndItsWebAddressOpens() {
        val (home, paragraphs) = openHolidays()
        assertEquals("Holidays", home.findViewById<TextView>(R.id.articleTitle).text.toString())
        // Checks the request that reached the server, not just the screen: its query must carry
        // the page and article ids given when Holidays was added.
        assertTrue(app.server.requests.any { it.path == "/api/articles/article-2" && it.query == "pageId=page-7&articleId=blog-3" })

        paragraphs[1].performClick()
        // nextStartedActivity hands back the Intent that the tap started, or null if nothing was
        // started.
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://example.org/leave", opened.dataString)
    }

    @Test
    fun textThatIsNotAWebAddressOpensNothing() {
        val (home, paragraphs) = openHolidays()
        paragraphs[0].performClick()
        paragraphs[2].performClick()
        // nextStartedActivity returns the earliest start not yet taken, so one null check shows
        // that neither tap, on the plain text or on the spelled-out address, started anything.
        assertNull(shadowOf(home).nextStartedActivity)
    }
}
