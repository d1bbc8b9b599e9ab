package pc

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.quaranix.messenger.android.App

/**
 * Opens the app's other places. A user's profile, a community and a page open as the backend's pages.
 */
class Navigator(private val context: () -> Context) {

    constructor(fragment: Fragment) : this({ fragment.requireContext() })

    /**
     * Opens the profile of user [userId].
     */
    fun openContact(userId: String, @Suppress("UNUSED_PARAMETER") recreateHomeActivity: Boolean) {
        val context = context()
        val host = App.component(context).sharedPrefsStorage.host
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("${host}profile/$userId")))
    }

    fun openProfile(userId: String, recreateHomeActivity: Boolean) = openContact(userId, recreateHomeActivity)

    /**
     * Opens community [id], as the backend's community page.
     */
    fun openCommunity(id: String) = open("communities/$id")

    /**
     * Opens page [id], as the backend's page.
     */
    fun openPage(id: String) = open("pages/$id")

    private fun open(path: String) {
        val context = context()
        val host = App.component(context).sharedPrefsStorage.host
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(host + path)))
    }
}
