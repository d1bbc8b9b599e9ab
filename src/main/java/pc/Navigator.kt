package pc

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.fragment.app.Fragment
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import profile.ContactFragment
import app.channel.ChatActivity
import app.navigation.UrlNavigator
import articles.ItemFragment
import model.ArticleLocation

/**
 * Opens the app's other places. A user's profile opens in the home screen (elsewhere as the backend's page);
 * a community and a page open as the backend's pages; a channel opens its chat, an article its screen.
 */
class Navigator(private val context: () -> Context) {

    constructor(fragment: Fragment) : this({ fragment.requireContext() })

    /**
     * Opens the profile of user [userId].
     */
    fun openContact(userId: String, @Suppress("UNUSED_PARAMETER") recreateHomeActivity: Boolean) {
        val context = context()
        if (context is HomeActivity) {
            // The screens under the profile stay, hidden, so that back shows them with their views as they were.
            val fragments = context.supportFragmentManager
            fragments.beginTransaction().apply { fragments.fragments.filter { it.id == R.id.contentLayout }.forEach { hide(it) } }
                .add(R.id.contentLayout, ContactFragment.newInstance(userId)).addToBackStack(null).commit()
            return
        }
        val host = App.component(context).sharedPrefsStorage.host
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("${host}profile/$userId")))
    }

    fun openProfile(userId: String, recreateHomeActivity: Boolean) = openContact(userId, recreateHomeActivity)

    /**
     * Opens community [id], as the backend's community page.
     */
    fun openCommunity(id: String) = openPath("/communities/$id")

    /**
     * Opens page [id], as the backend's page.
     */
    fun openPage(id: String) = openPath("/pages/$id")

    /**
     * Opens the backend's page at [path] (starting with "/"), with [extras].
     */
    fun openPath(path: String, extras: Intent.() -> Unit = {}) {
        val context = context()
        val host = App.component(context).sharedPrefsStorage.host.trimEnd('/')
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(host + path)).apply(extras))
    }

    /** Opens the article [slug], as the backend's article page. */
    fun openArticle(slug: String) = openPath("/articles/$slug")

    /** The backend's address, as its web links name it. */
    @JvmField val config = Config { App.component(context()).sharedPrefsStorage.host }

    /** [host] is the backend's host with its port, without the scheme of the base URL setting. */
    class Config(private val baseUrl: () -> String) {
        val host: String get() = Uri.parse(baseUrl()).encodedAuthority.orEmpty()
    }

    /** The backend's path of the article with [params]. */
    fun articleUrl(params: zf.TargetParams?) = "/articles/${params?.id.orEmpty()}"

    /** Opens the image at [path] in full. */
    fun openImagePreview(path: String) = openPath(path)

    /** Opens the gallery of [paths] (images' paths) at the image at [path]. */
    fun toGallery(path: String, paths: List<String>) = openPath(path) { putStringArrayListExtra(GALLERY_PATHS, ArrayList(paths)) }

    /** Opens a message to [contact], on the backend's messenger page for that user. */
    fun openSendMessageToUserActivity(contact: ContactResponse) = openPath("/web/messenger/users/${contact.id}")

    /** Opens the file at [url] (a backend path or a URL) to download it as [fileName]. */
    fun downloadFile(url: String, @Suppress("UNUSED_PARAMETER") fileName: String?) = UrlNavigator(context).openUrl(url)

    /** Opens who liked the comment [commentId]. */
    fun showLikes(commentId: String?, @Suppress("UNUSED_PARAMETER") isLoading: Boolean?, @Suppress("UNUSED_PARAMETER") isEnabled: Boolean?) =
        openPath("/comments/$commentId/likes")

    /** Opens the reactions to the comment [commentId] of [senderName]. */
    fun showReactions(
        commentId: String?, @Suppress("UNUSED_PARAMETER") isLoading: Boolean?, @Suppress("UNUSED_PARAMETER") isEnabled: Boolean?,
        @Suppress("UNUSED_PARAMETER") senderName: String?, @Suppress("UNUSED_PARAMETER") senderId: String?,
    ) = openPath("/comments/$commentId/reactions")

    /** Opens the profile of [sender]. */
    fun showProfile(sender: entity.Sender) = openContact(sender.id.orEmpty(), false)

    /** Opens [channel]'s chat. */
    fun open(channel: zf.Channel) = context().let { it.startActivity(ChatActivity.intent(it, channel.id, channel.chatType)) }

    /** Opens the web address [url]. */
    fun open(url: String) = UrlNavigator(context).openUrl(url)

    /** Opens the article that [target] names, in the home screen. */
    fun navigateTo(target: ArticleLocation) {
        (context() as HomeActivity).supportFragmentManager.beginTransaction()
            .replace(R.id.contentLayout, ItemFragment.newInstance(target)).addToBackStack(null).commit()
    }

    companion object {
        /** The extra with the paths of the gallery's images. */
        const val GALLERY_PATHS = "gallery_paths"
    }
}
