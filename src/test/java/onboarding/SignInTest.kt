/*
 * Checks sign-in from a signed-out start: a wrong password shows an error, the right one leads to
 * the channel list, and the session is stored. A second test shows that an account whose domain
 * has a host entry in the stored preferences signs in on that host, not on the one typed. Every
 * test clears the stored token and host in init, then drives the form through signIn and waits for
 * the channels with channelsShow.
 */
package onboarding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppUnderTest
import testing.waitUntil

/**
 * With no user signed in the app starts with sign-in: the host, user and password typed in; a
 * wrong password shows the error; then the home screen lists the user's channels.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest {

    private val app = AppUnderTest()
    /**
     * The same storage AppUnderTest wrote its host and token to.
     */
    private val storage = App.component(app.app).sharedPrefsStorage

    /**
     * Runs after the property initializers, so it overrides the token and host AppUnderTest just
     * stored, and the app starts signed out.
     */
    init {
        storage.sessionToken = ""
        storage.host = ""
    }

    @After
    fun stop() = app.stop()

    private fun signIn(home: HomeActivity, host: String, user: String, password: String) {
        home.findViewById<EditText>(R.id.hostInput).setText(host)
        home.findViewById<EditText>(R.id.userNameInput).setText(user)
        home.findViewById<EditText>(R.id.passwordInput).setText(password)
        home.findViewById<View>(R.id.signInButton).performClick()
    }

    private fun channelsShow(home: HomeActivity) = waitUntil {
        home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.channelsFragmentRecyclerView)?.childCount == 3
    }

    @Test
    fun signInWithTheUsersPasswordAfterAWrongOne() {
        app.seedChannels()
        app.server.auth.setPassword("mia", "secret1")
        val home = app.launchHome()
        // The section bar stays hidden while no one is signed in.
        assertEquals(View.GONE, home.binding.sectionBar.visibility)

        signIn(home, app.server.url, "mia", "wrong")
        val error = home.findViewById<TextView>(R.id.signInError)
        // The error appears only after the backend answers, so its visibility is awaited.
        waitUntil { error.visibility == View.VISIBLE }
        assertEquals("Wrong user name or password", error.text.toString())

        signIn(home, app.server.url, "mia", "secret1")
        channelsShow(home)
        assertEquals(View.VISIBLE, home.binding.sectionBar.visibility)
        assertEquals("mia", storage.userId)
        // Any non-empty token counts; its value comes from the backend.
        assertTrue(storage.sessionToken.isNotEmpty())
    }

    @Test
    fun theReviewAccountSignsInOnTheHostItsSettingNames() {
        // A second backend, separate from the app's own server, which @After stops.
        val review = BackendServer().start()
        try {
            // Stores a host entry keyed by the account's domain, pointing at the second server;
            // the form below still types the first server's URL.
            app.app.getSharedPreferences("storage", 0).edit().putString("host:demo-backend.example", review.url).apply()
            review.addUser("demo.account@example.com", "Demo", "Account")
            review.auth.setPassword("demo.account@example.com", "review")
            review.createChannel("demo.account@example.com", "Demo", com.quaranix.messenger.android.io.persistence.data.ChannelType.GROUP, emptyList())
            val home = app.launchHome()

            signIn(home, app.server.url, "demo.account@example.com", "review")
            // The review account owns one channel, so one row means the sign-in went to the second
            // server.
            waitUntil { home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.channelsFragmentRecyclerView)?.childCount == 1 }
            assertEquals(review.url, storage.host)
            // The second server's first two requests are the settings lookup and then the login.
            assertEquals(listOf("/api/settings", "/api/auth/login"), review.requests.take(2).map { it.path })
            // The typed host received no request at all.
            assertTrue(app.server.requests.isEmpty())
        } finally {
            // Stopped here because @After only stops the app's own server.
            review.stop()
        }
    }
}
