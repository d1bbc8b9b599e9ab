package app.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.quaranix.messenger.android.App

/**
 * Opens a link: a path of the backend (starting with "/") on its host, any other URL as it is.
 */
class UrlNavigator(private val context: () -> Context) {

    fun openUrl(url: String) {
        val context = context()
        val uri = if (url.startsWith("/")) App.component(context).sharedPrefsStorage.host.trimEnd('/') + url else url
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    }
}
