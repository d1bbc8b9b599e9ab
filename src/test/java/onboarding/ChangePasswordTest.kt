/*
 * Checks the change-password form opened from the home screen's menu: its local rules reject bad
 * input without any request, and the backend refuses a wrong old password and then takes the right
 * one. Both tests go through open, which seeds the user and session, sets the password rule and
 * waits for the form, and then submit, which fills the three fields, presses the button and
 * returns the status view.
 */
package onboarding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import testing.AppUnderTest
import testing.waitUntil

/**
 * Change password from the home screen's menu: the form's rules, the stand-in's refusal of a
 * wrong old password, and the change.
 */
@RunWith(RobolectricTestRunner::class)
class ChangePasswordTest {

    /**
     * A property initializer, and JUnit creates a new test instance per method, so every test has
     * its own app and server.
     */
    private val app = AppUnderTest()

    @After
    fun stop() = app.stop()

    private fun open(): HomeActivity {
        app.seedChannels()
        app.server.auth.setPassword("mia", "oldpass11")
        app.server.auth.addSession("session", "mia")
        // The rule asks for at least eight characters: "short" has five and fails, "newpass22" has
        // nine and passes.
        App.component(app.app).sharedPrefsStorage.passwordPattern = ".{8,}"
        val home = app.launchHome()
        // The home screen shows the channels first; the menu is used once they show.
        waitUntil { home.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.channelsFragmentRecyclerView)?.childCount == 3 }
        shadowOf(home).clickMenuItem(R.id.menuChangePassword)
        waitUntil { home.findViewById<View>(R.id.changePasswordButton) != null }
        return home
    }

    private fun submit(home: HomeActivity, old: String, new: String, repeated: String): TextView {
        home.findViewById<EditText>(R.id.oldPasswordInput).setText(old)
        home.findViewById<EditText>(R.id.newPasswordInput).setText(new)
        home.findViewById<EditText>(R.id.repeatPasswordInput).setText(repeated)
        home.findViewById<View>(R.id.changePasswordButton).performClick()
        return home.findViewById(R.id.changePasswordStatus)
    }

    @Test
    fun theFormShowsTheFirstRuleBrokenAndSendsNothing() {
        val home = open()
        // The mismatch is reported even though "short" also breaks the length rule, so the match
        // check comes first.
        assertEquals("The new passwords do not match", submit(home, "abc", "short", "shorter").text.toString())
        assertEquals("The new password does not meet the requirements", submit(home, "abc", "short", "short").text.toString())
        // The new password equals the old one here; the old password typed earlier, "abc", is
        // never checked on this path.
        assertEquals("The new password must differ from the old one", submit(home, "oldpass11", "oldpass11", "oldpass11").text.toString())
        // None of the three submits reached the backend's password endpoint.
        assertTrue(app.server.requests.none { it.path == "/api/users/me/password" })
    }

    @Test
    fun aWrongOldPasswordIsRefusedTheRightOneChangesIt() {
        val home = open()
        // submit returns the same status view each time, so this reference also shows the result
        // of the second submit.
        val status = submit(home, "wrongpass", "newpass22", "newpass22")
        // The refusal arrives from the backend, so the text is awaited instead of read at once.
        waitUntil { status.text.toString() == "The password could not be changed" }
        // The stored password is unchanged after the refusal.
        assertEquals("oldpass11", app.server.auth.password("mia"))

        submit(home, "oldpass11", "newpass22", "newpass22")
        waitUntil { status.text.toString() == "Your password has been changed" }
        assertEquals("newpass22", app.server.auth.password("mia"))
    }
}
