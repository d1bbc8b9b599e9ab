/*
 * Checks how the channel list is fetched in pages, first through the running app and then through
 * a paging scope built by hand. The first test adds two channels to the three seeded ones, waits
 * until all five rows appear, and reads the GET requests the server logged to confirm that each
 * anchor rises above the one before. The second test stops the server before any fetch, then
 * builds the API client directly on the app's Moshi instance. It checks that iterating the page
 * channel ends with an IOException and that loading stops afterwards.
 */
package app.channellist

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.io.network.ChannelsApi
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import testing.AppUnderTest
import testing.waitUntil
import vf.ChannelsPagedScope
import java.io.IOException

/**
 * The channel list is fetched page by page (PagedChannelScope), each page anchored on the
 * previous page's highest updatedId.
 */
@RunWith(RobolectricTestRunner::class)
class ChannelPagingTest {

    /**
     * Built per test instance, so each test gets its own server and app.
     */
    private val app = AppUnderTest()

    @After
    fun stop() = app.stop()

    @Test
    @Config(qualifiers = "h900dp") // tall enough for five rows
    fun moreChannelsThanAPageAllShowAndEachPageIsAnchoredOnThePreviousOne() {
        // Three seeded channels plus the two below make five, more than one page holds.
        app.seedChannels()
        app.server.createChannel("mia", "Book Club", ChannelType.GROUP, listOf("ann"))
        app.server.createChannel("bob", "Football", ChannelType.GROUP, listOf("mia"))
        val home = app.launchHome()
        // The list may not exist yet while the home screen starts, so a null view counts as zero
        // rows.
        val names = {
            val list = home.findViewById<RecyclerView>(R.id.channelsFragmentRecyclerView)
            (0 until (list?.childCount ?: 0)).map { list.getChildAt(it).findViewById<TextView>(R.id.channelName).text.toString() }
        }
        waitUntil { names().size == 5 }
        assertEquals(setOf("Team Sales", "Bob Brown", "Lunch", "Book Club", "Football"), names().toSet())

        // Five channels in pages of CHANNEL_PAGE_SIZE (two): three pages and an empty last one.
        val queries = app.server.requests.filter { it.method == "GET" && it.path == "/api/messenger/channels" }.map { it.query }
        // The first request carries no anchor, because no page has arrived yet.
        assertEquals("mode=NEWER", queries[0])
        // Requests one to three are the anchored ones; each anchor is the number after the
        // "anchor=" prefix.
        val anchors = queries.subList(1, 4).map { it!!.substringAfter("mode=NEWER&anchor=").toLong() }
        // Sorting and then removing duplicates gives back the same list only if the anchors
        // strictly rise, for example 3, 5, 7 but not 3, 3, 5.
        assertEquals(anchors.sorted().distinct(), anchors)
    }

    @Test
    fun aFailedPageClosesTheChannelWithItsErrorAndFetchingStops() = runBlocking {
        val url = app.server.url
        // Stopping the server first makes every request from the scope fail to connect.
        app.stop()
        val api = Retrofit.Builder().baseUrl(url).addConverterFactory(MoshiConverterFactory.create(App.component(app.app).moshi))
            .build().create(ChannelsApi::class.java)
        val pages = ChannelsPagedScope(api, Dispatchers.IO)
        // Iterating a channel closed with a cause rethrows that cause, so the loop ends with the
        // page error; runCatching also catches a timeout, which then fails the type check below
        // with its message.
        val error = runCatching { withTimeout(10_000) { for (page in pages.startCollecting(SupervisorJob())) Unit } }.exceptionOrNull()
        assertTrue("$error", error is IOException)
        // The scope must leave its loading state after the failure, or this wait times out.
        withTimeout(5_000) { while (pages.isLoading()) delay(50) }
    }
}
