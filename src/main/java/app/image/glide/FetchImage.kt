package app.image.glide

import com.quaranix.messenger.android.feature.ImageLoaderViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import timber.log.Timber
import java.io.File
import java.io.IOException

private val client by lazy { OkHttpClient() }

/**
 * Downloads sender [senderId]'s document [fileId] as it is stored into the view model's cache and
 * adds it to its loaded files; a failed download adds nothing.
 */
suspend fun fetchImage(viewModel: ImageLoaderViewModel, senderId: String, fileId: String) {
    val file = withContext(Dispatchers.IO) {
        val request = Request.Builder()
            .url(viewModel.host().trimEnd('/') + "/web/senders/$senderId/documents/$fileId")
            .build()
        try {
            client.newCall(request).execute().use { response ->
                val body = response.body()
                if (!response.isSuccessful || body == null) null
                else File(viewModel.cacheDir, "image-$senderId-$fileId").apply { writeBytes(body.bytes()) }
            }
        } catch (e: IOException) {
            Timber.w(e, "Fetching image %s failed", fileId)
            null
        }
    } ?: return
    viewModel.loadedFiles.value = viewModel.loadedFiles.value.orEmpty() + (fileId to file)
}
