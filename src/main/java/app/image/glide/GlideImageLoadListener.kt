/*
 * Lets Glide successes pass through and takes over failures. For a failure with a file id, it
 * launches fetchImage in the view model's scope unless loadedFiles already holds that id. It then
 * observes a derived loadedFiles for the lifecycle owner through ImageLoadCallback, which gets the
 * target and the request builder.
 */
package app.image.glide

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import callbacks.ImageLoadCallback
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.quaranix.messenger.android.feature.ImageLoaderViewModel
import kotlinx.coroutines.launch
import livedata.derived
import observers.ObserverAdapter

class GlideImageLoadListener(
    private val lifecycleOwner: LifecycleOwner,
    private val requestBuilder: RequestBuilder<Drawable>?,
    private val viewModel: ImageLoaderViewModel,
    private val fileId: String?,
    private val senderId: String
) : RequestListener<Drawable> {

    override fun onResourceReady(
        resource: Drawable,
        model: Any,
        target: Target<Drawable>?,
        dataSource: DataSource,
        isFirstResource: Boolean
    ): Boolean {
        // Returning false leaves delivery of the resource to Glide and its target.
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        // Copying the property to a local lets the null check below smart-cast it.
        val fileId = this.fileId
        // Without a file id nothing is fetched; only the request builder is called with the
        // target (after this callback: Glide starts no load inside one).
        if (fileId == null) {
            target.let { Handler(Looper.getMainLooper()).post { requestBuilder?.into(it) } }
            // Returning true tells Glide the failure is handled, so the target's own failure
            // handling is skipped.
            return true

        } else {
            viewModel.let {
                val loadedFiles = it.loadedFiles
                val currentMap = loadedFiles.value
                // A null map counts as nothing loaded. An id that is already present skips the
                // fetch but still reaches the observer below.
                if (currentMap == null || !currentMap.containsKey(fileId)) {
                    it.viewModelScope.launch {
                        fetchImage(it, senderId, fileId)
                    }
                }
            }
            // This runs on every failure with a file id, so each one adds another observer bound
            // to lifecycleOwner.
            viewModel.loadedFiles
                .derived()
                .observe(
                    lifecycleOwner,
                    ObserverAdapter(24, ImageLoadCallback(fileId, target, viewModel, lifecycleOwner, requestBuilder, 3))
                )
            return true
        }
    }
}
