package callbacks

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.request.target.Target
import com.quaranix.messenger.android.feature.ImageLoaderViewModel

/**
 * Shows file [fileId] in [target] through [requestBuilder] once the loaded files hold it.
 */
class ImageLoadCallback(
    private val fileId: String,
    private val target: Target<Drawable>?,
    viewModel: ImageLoaderViewModel,
    lifecycleOwner: LifecycleOwner,
    private val requestBuilder: RequestBuilder<Drawable>?,
    val kind: Int,
) : (Map<String, *>?) -> Unit {
    override fun invoke(loadedFiles: Map<String, *>?) {
        val file = loadedFiles?.get(fileId) ?: return
        // The fetched file is loaded without the listener that asked for it, after the Glide
        // callback that may have called this one.
        if (target != null) Handler(Looper.getMainLooper()).post { requestBuilder?.clone()?.listener(null)?.load(file)?.into(target) }
    }
}
