package app.links

import android.content.Context
import android.content.Intent
import android.net.Uri
import app.data.FileUpload

/**
 * Opens a web or mail link in the app that handles it.
 */
fun openLink(context: Context, url: String) {
    val uri = Uri.parse(url)
    require(uri.scheme in listOf("http", "https", "mailto")) { "Not a link: $url" }
    context.startActivity(Intent(Intent.ACTION_VIEW, uri))
}

interface UrlHandler {
    fun openUrl(url: String)
}

interface AttachmentCallbacks {
    fun onUploadRetry(upload: FileUpload)
}

/**
 * Resolves links to the app's own content. Nothing resolves them yet.
 */
class LinkResolver
