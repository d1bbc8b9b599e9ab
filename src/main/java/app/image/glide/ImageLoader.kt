package app.image.glide

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.signature.ObjectKey
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.ImageLoaderViewModel

/**
 * Loads the backend's images with Glide: a path (starting with "/") from the backend's host, any
 * other URL as it is.
 */
class ImageLoader(private val context: Context) {

    private fun url(path: String) =
        if (path.startsWith("/")) App.component(context).sharedPrefsStorage.host.trimEnd('/') + path else path

    /**
     * A request for sender [senderId]'s document [documentId] at [url], tied to [owner]'s
     * lifecycle when it is a fragment, with [thumbnail] shown until it is loaded. When [owner]
     * keeps view models, a failed load fetches the document itself and shows it.
     */
    fun load(
        url: String,
        senderId: String,
        documentId: String?,
        owner: LifecycleOwner,
        thumbnail: RequestBuilder<Drawable>?,
    ): RequestBuilder<Drawable> =
        (if (owner is Fragment) Glide.with(owner) else Glide.with(context))
            .load(url(url))
            .signature(ObjectKey("$senderId/$documentId"))
            .thumbnail(thumbnail)
            .let { request ->
                if (owner !is ViewModelStoreOwner) return@let request
                val viewModel = ViewModelProvider(owner, App.component(context).viewModelFactory)[ImageLoaderViewModel::class.java]
                request.listener(GlideImageLoadListener(owner, request.clone(), viewModel, documentId, senderId))
            }

    /**
     * Shows the image at [url] (cached under [hash] and [key]) in [imageView]; [placeholder]
     * shows instead while there is none.
     */
    fun load(url: String?, hash: String?, key: String?, imageView: ImageView, placeholder: View) {
        placeholder.visibility = if (url == null) View.VISIBLE else View.GONE
        imageView.visibility = if (url == null) View.GONE else View.VISIBLE
        if (url != null) Glide.with(imageView).load(url(url)).signature(ObjectKey("$hash/$key")).into(imageView)
    }

    /** Shows [contact]'s avatar in [imageView], or [placeholder] while they have none. */
    fun loadAvatar(contact: contacts.ChannelContact, imageView: ImageView, placeholder: View) =
        load(contact.avatar, contact.id, "avatar", imageView, placeholder)
}
