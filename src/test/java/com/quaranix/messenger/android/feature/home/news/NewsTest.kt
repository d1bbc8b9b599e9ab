package com.quaranix.messenger.android.feature.home.news

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.channellist.ChannelListFragment
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppUnderTest
import testing.waitUntil

/**
 * The news section of the home screen, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class NewsTest {

    private lateinit var app: AppUnderTest
    private lateinit var home: HomeActivity

    @Before
    fun seed() {
        app = AppUnderTest()
        with(app.server) {
            addUser("mia", "Mia", "Meyer")
            signIn("mia")
            addNewsApp("news", "company-news")
            addNews("company-news", "Canteen opens")
            addNews("company-news", "Draft", published = false)
            addNews("company-news", "Your leave was approved", personal = true)
            addNews("company-news", "New office")
        }
    }

    @After
    fun stop() = app.stop()

    private fun fragment() = home.supportFragmentManager.findFragmentById(R.id.contentLayout) as NewsFragment

    private fun openNews() {
        home = app.launchHome()
        waitUntil { home.supportFragmentManager.findFragmentById(R.id.contentLayout) is ChannelListFragment }
        home.binding.sectionBar.selectedItemId = R.id.sectionNews
    }

    @Test
    fun listShowsThePublishedFeedNewestFirstWithItsCountAndTheAppBarLiftsOverIt() {
        openNews()
        val list = { home.findViewById<RecyclerView>(R.id.news_fragment_recycler) }
        waitUntil { list()?.childCount == 2 }
        assertEquals(listOf("New office", "Canteen opens"), (0 until 2).map { (list().getChildAt(it) as TextView).text.toString() })
        waitUntil { fragment().viewModel.newsCount.value != null }
        assertEquals(2, fragment().viewModel.newsCount.value)
        waitUntil { home.binding.appBarLayout.isLiftOnScroll }
        assertEquals(R.id.news_fragment_recycler, home.binding.appBarLayout.liftOnScrollTargetViewId)
    }

    @Test
    fun withSeveralAppsTheAppBarNeitherLiftsNorCastsAShadow() {
        app.server.addNewsApp("timeline", "company-timeline")
        openNews()
        // the app bar's shadow is kept aside, and the app bar casts none
        waitUntil { fragment().savedOutlineProvider != null }
        assertFalse(home.binding.appBarLayout.isLiftOnScroll)
        assertNull(home.binding.appBarLayout.outlineProvider)
        assertEquals(2, fragment().viewModel.appResponses.size)
    }
}
