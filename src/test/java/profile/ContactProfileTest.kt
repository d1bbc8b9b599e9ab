/*
 * Checks a contact's profile opened from the home screen's contacts section: following turns the
 * button into a disabled "Following" and records the follow on the test backend, while a refused
 * follow shows a toast and leaves both unchanged. @Before builds a new app with seeded channels,
 * and openProfile launches the home screen, switches sections and taps the named row before each
 * test's checks.
 */
package profile

import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import backend.profiles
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
import org.robolectric.shadows.ShadowToast
import testing.AppUnderTest
import testing.waitUntil

/**
 * A contact's profile, opened from the home screen's contacts, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ContactProfileTest {

    private lateinit var app: AppUnderTest
    private lateinit var activity: HomeActivity

    @Before
    fun seed() {
        app = AppUnderTest()
        app.seedChannels()
    }

    @After
    fun stop() = app.stop()

    /**
     * A getter, because activity is only assigned inside openProfile.
     */
    private val followButton get() = activity.findViewById<Button>(R.id.contactProfileFollowButton)

    /** Starts the app, opens the contacts section and there the contact named [name]. */
    private fun openProfile(name: String) {
        activity = app.launchHome()
        waitUntil { activity.findViewById<RecyclerView>(R.id.channelsFragmentRecyclerView)?.childCount == 3 }
        activity.homeBinding().sectionBar.selectedItemId = R.id.sectionContacts
        activity.supportFragmentManager.executePendingTransactions()
        val list = activity.findViewById<RecyclerView>(R.id.contactsContentView)
        // A local function, so each call looks at the rows laid out now; the list fills in
        // asynchronously.
        fun row() = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.contactName).text == name }
        waitUntil { row() != null }
        // Looked up again after the wait, since the row may not have existed earlier.
        row()!!.performClick()
        // The profile counts as open once it shows the same name as the tapped row.
        waitUntil { activity.findViewById<TextView>(R.id.contactProfileName)?.text == name }
    }

    @Test
    fun aContactOpensAsItsProfileWhereTheUserFollowsIt() {
        openProfile("Ann Archer")
        assertEquals("Follow", followButton.text)
        followButton.performClick()
        waitUntil { followButton.text == "Following" }
        // The button is disabled once the follow succeeds.
        assertFalse(followButton.isEnabled)
        assertTrue(app.server.profiles.follows("mia", "ann"))
    }

    @Test
    fun aRefusedFollowShowsNoPermission() {
        // Set before the profile opens, so the backend refuses the follow when the button is
        // pressed.
        app.server.profiles.refuseFollowers("bob")
        openProfile("Bob Brown")
        followButton.performClick()
        waitUntil { ShadowToast.getTextOfLatestToast() == "You have no permission for this" }
        // After the refusal the button still offers Follow and the backend records no follow.
        assertEquals("Follow", followButton.text)
        assertFalse(app.server.profiles.follows("mia", "bob"))
    }
}
