/*
 * Before each test a user is added and signed in on the server. openNews then launches home, waits
 * for the channel list fragment, switches the section bar to news and waits until both the count
 * text and the list have content, returning the listed titles. The two tests differ only in how
 * many news apps the server holds. With one app, that app's published items that are not personal
 * appear. With several apps, the personal-feed items of all apps appear, and each test checks how
 * the app bar is set to lift.
 */
package com.quaranix.messenger.android.feature.home.news

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channellist.ChannelListFragment
import backend.news
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppUnderTest
import testing.waitUntil

/**
 * The home screen's news section against the backend stand-in: the feed it lists, the count that
 * NewsCountCoroutine's SQL gives, and what the app bar lifts on.
 */
@RunWith(RobolectricTestRunner::class)
class NewsTest {

    private lateinit var app: AppUnderTest
    /**
     * Set by openNews; count reads it, so calling count before openNews throws for an
     * uninitialised lateinit.
     */
    private lateinit var activity: HomeActivity

    @Before
    fun seed() {
        app = AppUnderTest()
        app.server.addUser("mia", "Mia", "Meyer")
        app.server.signIn("mia")
    }

    @After
    fun stop() = app.stop()

    private fun openNews(): List<String> {
        activity = app.launchHome()
        // The section bar is changed only once the channel list fragment fills contentLayout.
        waitUntil { activity.supportFragmentManager.findFragmentById(R.id.contentLayout) is ChannelListFragment }
        activity.binding.sectionBar.selectedItemId = R.id.sectionNews
        lateinit var list: RecyclerView
        waitUntil {
            list = activity.findViewById(R.id.news_fragment_recycler) ?: return@waitUntil false
            // Waiting for both the count text and at least one row keeps the assertions from
            // reading a screen that is only partly loaded.
            activity.findViewById<TextView>(R.id.news_fragment_count).text.isNotEmpty() && list.childCount > 0
        }
        assertEquals("News", activity.binding.toolbar.title)
        // Each row is expected to be a plain TextView whose text is the item's title.
        return (0 until list.childCount).map { (list.getChildAt(it) as TextView).text.toString() }
    }

    private fun count() = activity.findViewById<TextView>(R.id.news_fragment_count).text.toString()

    @Test
    fun oneAppShowsItsPublishedFeedAndTheAppBarLiftsOnTheList() {
        val company = app.server.news.addApp("news", "company-news")
        app.server.news.addItem(company, "Canteen opens")
        app.server.news.addItem(company, "New office")
        app.server.news.addItem(company, "Draft", published = false)
        app.server.news.addItem(company, "For Mia", personalFeedItem = true)

        // Items come newest first, so the later-added New office leads; the unpublished Draft and
        // the personal-feed item are left out, and the count agrees with the two rows.
        assertEquals(listOf("New office", "Canteen opens"), openNews())
        assertEquals("2 news items", count())
        val appBar = activity.binding.appBarLayout
        // With one app the bar lifts as the news list scrolls, and that list's id is set as the
        // scroll target.
        assertTrue(appBar.isLiftOnScroll)
        assertEquals(R.id.news_fragment_recycler, appBar.liftOnScrollTargetViewId)
        assertTrue(app.server.requests.any { it.method == "GET" && it.path == "/api/news" })
    }

    @Test
    fun severalAppsShowThePersonalFeedAndTheAppBarDoesNotLift() {
        val company = app.server.news.addApp("news", "company-news")
        val sales = app.server.news.addApp("timeline", "sales")
        app.server.news.addItem(company, "Canteen opens")
        app.server.news.addItem(company, "For Mia", personalFeedItem = true)
        app.server.news.addItem(sales, "Sales for Mia", personalFeedItem = true)

        // Only the two personal-feed items remain, newest first; Canteen opens, not a personal
        // item, is left out.
        assertEquals(listOf("Sales for Mia", "For Mia"), openNews())
        assertEquals("2 news items", count())
        val appBar = activity.binding.appBarLayout
        assertFalse(appBar.isLiftOnScroll)
        // A null outline provider means the bar casts no outline-based shadow.
        assertNull(appBar.outlineProvider)
    }
}
