/*
 * Tests the search section of the home screen against communities and pages seeded on the test
 * server, each tagged with category ids that the toolbar menu offers as filters. seed lands on the
 * search section with one menu item per category. The helpers read the field, the result list and
 * the filter chips from the current content fragment's view on every call, along with the query of
 * the last /api/search/pages request, so tests can compare what is shown with what was asked for.
 */
package app.search

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppUnderTest
import testing.waitUntil
import java.util.Locale

/**
 * The home screen's search for communities and pages, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SearchTest {

    private lateinit var app: AppUnderTest
    private lateinit var activity: HomeActivity
    /**
     * Kept so that stop can restore the default locale after a test switches it to Turkish.
     */
    private val defaultLocale = Locale.getDefault()

    @Before
    fun seed() {
        app = AppUnderTest()
        app.seedChannels()
        with(app.server) {
            // These ids double as menu item ids: addFilter(2) adds Music.
            addCategory(1, "Sports")
            addCategory(2, "Music")
            addCommunity("c1", "Garden Club", setOf(1))
            addCommunity("c2", "Choir", setOf(2))
            // Garden Club is in Sports (1) while Choir and Garden News are in Music (2), so the
            // Music filter narrows "garden" to Garden News.
            addPage("p1", "Garden News", setOf(2))
        }
        activity = app.launchHome()
        waitUntil { activity.findViewById<RecyclerView>(R.id.channelsFragmentRecyclerView)?.childCount == 3 }
        activity.homeBinding().sectionBar.selectedItemId = R.id.sectionSearch
        // Two menu items, one per category, mean the search section is up and offers its filters.
        waitUntil { toolbar().menu.size() == 2 }
    }

    @After
    fun stop() {
        Locale.setDefault(defaultLocale)
        app.stop()
    }

    /**
     * Read again on every call, so the helpers see the current fragment's views.
     */
    private fun root(): View = activity.supportFragmentManager.findFragmentById(R.id.contentLayout)!!.requireView()
    private fun toolbar(): Toolbar = root().findViewById(R.id.toolbar)
    private fun field(): EditText = root().findViewById(R.id.searchEditText)
    private fun list(id: Int): RecyclerView = root().findViewById(id)
    private fun rows(id: Int) = (0 until list(id).childCount).map { list(id).getChildAt(it) }
    private fun results() = rows(R.id.resultsRecyclerView).map { it.findViewById<TextView>(R.id.searchResultName).text.toString() }
    private fun chips() = rows(R.id.filtersRecyclerView).map { (it as TextView).text.toString() }
    /**
     * last throws if no pages search has been made yet; orEmpty covers a request without a query.
     */
    private fun lastSearch() = app.server.requests.last { it.path == "/api/search/pages" }.query.orEmpty()

    private fun type(text: String) {
        field().setText(text)
    }

    /**
     * Runs the menu item's action as a tap would, with flags 0.
     */
    private fun addFilter(id: Int) = toolbar().menu.performIdentifierAction(id, 0)

    private fun opened(): Intent {
        lateinit var started: Intent
        // Stores the next started intent in the outer variable once there is one; the wait ends on
        // that non-null capture.
        waitUntil { shadowOf(activity).nextStartedActivity?.also { started = it } != null }
        return started
    }

    @Test
    fun searchFilterOpenClearAndGoBack() {
        type("Garden")
        waitUntil { results() == listOf("Garden Club", "Garden News") }
        addFilter(2)
        waitUntil { chips() == listOf("Music") }
        // Adding a filter empties the field, so the term has to be typed again.
        assertEquals("", field().text.toString())
        type("garden")
        waitUntil { results() == listOf("Garden News") }
        // The message argument shows the query when the check fails.
        assertTrue(lastSearch(), "filters=2" in lastSearch())
        rows(R.id.filtersRecyclerView).single().performClick()
        waitUntil { list(R.id.filtersRecyclerView).visibility == View.GONE }
        type("garden")
        waitUntil { results() == listOf("Garden Club", "Garden News") }

        // Results keep the seeded order, community c1 first and page p1 second, and each opens its
        // path under the server URL.
        rows(R.id.resultsRecyclerView)[0].performClick()
        assertEquals("${app.server.url}communities/c1", opened().data.toString())
        rows(R.id.resultsRecyclerView)[1].performClick()
        assertEquals("${app.server.url}pages/p1", opened().data.toString())

        root().findViewById<View>(R.id.clearButton).performClick()
        waitUntil { results().isEmpty() }
        assertEquals("", field().text.toString())
        root().findViewById<View>(R.id.cancelButton).performClick()
        // Cancel finishes the home activity itself.
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theTermIsLowerCasedWhateverTheDeviceLanguageAndABlankOneFindsNothing() {
        // Lowercasing "CHOIR" with Turkish rules gives a dotless ı, so the check on the sent term
        // "choir" shows that lowercasing ignores the device locale.
        Locale.setDefault(Locale.forLanguageTag("tr"))
        type("CHOIR")
        waitUntil { results() == listOf("Choir") }
        assertTrue(lastSearch(), lastSearch().startsWith("term=choir"))
        // Counted before the blank term is typed; an unchanged count afterwards shows that no
        // request went out.
        val searches = app.server.requests.size
        type("   ")
        waitUntil { results().isEmpty() }
        assertEquals(searches, app.server.requests.size)
    }

    @Test
    fun aRemovedFilterNoLongerNarrowsTheResultsAndIsOfferedAgain() {
        addFilter(1)
        addFilter(2)
        waitUntil { chips() == listOf("Sports", "Music") }
        // With both categories chosen, the menu offers no filter.
        assertEquals(0, toolbar().menu.size())
        type("garden")
        waitUntil { results() == listOf("Garden Club", "Garden News") }
        // Tapping the second chip removes Music, and the menu offers it again under its id 2.
        rows(R.id.filtersRecyclerView)[1].performClick()
        waitUntil { chips() == listOf("Sports") }
        assertEquals("Music", toolbar().menu.findItem(2).title)
        type("garden")
        waitUntil { results() == listOf("Garden Club") }
        // Only the part after "filters=" is checked, so a 2 elsewhere in the query doesn't count.
        assertFalse(lastSearch(), "2" in lastSearch().substringAfter("filters="))
    }
}
