package app.image.glide

import android.graphics.drawable.Drawable
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import callbacks.ImageLoadCallback
import com.bumptech.glide.j_2
import com.bumptech.glide.load.engine.GlideException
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
) : yb.f_2<Any?> {

    override fun f(
        resource: Any?,
        model: Any?,
        target: zb.e_2<Any?>?,
        dataSource: ib.a_2?,
        isFirstResource: Boolean
    ) {
        val drawable = resource as Drawable?
    }

    override fun n(
        e: GlideException?,
        target: zb.e_2<Any?>?
    ): Boolean {
        val fileId = this.fileId
        // Without a file id nothing is fetched; only the request manager is called with the
        // target.
        if (fileId == null) {
            target?.let { requestManager?.Q(it, null, requestManager, cc.e_2.a) }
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
