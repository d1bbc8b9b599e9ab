package app.image.glide

import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import callbacks.ImageLoadCallback
import com.bumptech.glide.RequestBuilder as j_2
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
    private val requestManager: j_2<Drawable>?,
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
        val drawable = resource as Drawable?
        return false
    }

    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>,
        isFirstResource: Boolean
    ): Boolean {
        val fileId = this.fileId
        // Without a file id nothing is fetched; only the request manager is called with the
        // target (after this callback: Glide starts no load inside one).
        if (fileId == null) {
            target.let { Handler(Looper.getMainLooper()).post { requestManager?.into(it) } }
            return true

        } else {
            viewModel.let {
                val sender = senderId
                val loadedFiles = it.loadedFiles
                val currentMap = loadedFiles.value
                // A null map counts as empty. The fetch runs in viewModelScope, so it is tied to
                // the view model, not to lifecycleOwner.
                if (currentMap == null || !currentMap.containsKey(fileId)) {
                    it.viewModelScope.launch {
                        fetchImage(it, sender, fileId)
                    }
                }
            }
            // Observed whether or not a fetch was launched, so a file already in loadedFiles also
            // reaches ImageLoadCallback.
            viewModel.loadedFiles
                .derived()
                .observe(
                    lifecycleOwner,
                    ObserverAdapter(24, ImageLoadCallback(fileId, target, viewModel, lifecycleOwner, requestManager, 3))
                )
            return true
        }
    }
}
