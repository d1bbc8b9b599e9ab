package ud

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.functions.AttachmentDaoWrapper
import app.preview.FileUploader
import app.urls.FileHelper
import app.urls.UniqueIdGenerator
import fg.TranslationsRepository
import hr.CoroutineContextProvider
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import model.Upload
import model.UploadSource
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Base of the screens that compose something to send: their work runs in the main context until
 * the view model is cleared (a failure is logged), their texts come from the translations, and
 * the files attached to what is composed are uploaded as they are added.
 */
abstract class BaseCreateViewModel(
    protected val uniqizer: UniqueIdGenerator,
    protected val fileUploader: FileUploader,
    attachmentDaoWrapper: AttachmentDaoWrapper,
    protected val coroutineCtx: CoroutineContextProvider,
    private val translationsRepository: TranslationsRepository,
    protected val fileHelper: FileHelper,
) : ViewModel(), CoroutineScope {

    override val coroutineContext: CoroutineContext =
        coroutineCtx.main + SupervisorJob() + CoroutineExceptionHandler { _, e -> Timber.e(e) }

    fun stringLiveData(id: Int): LiveData<String> = translationsRepository.getString(id)

    private val uploadList = MutableLiveData<List<Upload>>(emptyList())

    /** The files attached, in the order they were added. */
    val uploads: LiveData<List<Upload>> = uploadList

    val isUploading: LiveData<Boolean> = uploadList.map { list -> list.any { it.state == Upload.State.UPLOADING } }

    /** Attaches the file at [source] and uploads it ([uploadNow]: every caller uploads at once). */
    fun addFile(source: UploadSource, @Suppress("UNUSED_PARAMETER") uploadNow: Boolean) = add(source, false)

    /** Attaches the image at [uri] and uploads it. */
    fun addImage(@Suppress("UNUSED_PARAMETER") uploadNow: Boolean, uri: Uri) = add(UploadSource(uri), true)

    /** Uploads the failed [upload] again. */
    fun retryUpload(upload: Upload) = start(upload.copy(state = Upload.State.UPLOADING))

    fun clearUploads() {
        uploadList.value = emptyList()
    }

    /** The server's uids of the files uploaded so far. */
    protected fun uploadedUids(): List<String> = uploadList.value.orEmpty().mapNotNull { it.uid }

    private fun add(source: UploadSource, isImage: Boolean) =
        start(Upload(uniqizer.next(), source, fileHelper.name(source.uri), isImage, Upload.State.UPLOADING))

    private fun start(upload: Upload) {
        put(upload)
        launch {
            val done = try {
                val uri = upload.source.uri
                upload.copy(state = Upload.State.UPLOADED, uid = fileUploader.upload(upload.name, fileHelper.mimeType(uri), fileHelper.bytes(uri)))
            } catch (e: Exception) {
                Timber.e(e, "Upload of %s failed", upload.name)
                upload.copy(state = Upload.State.FAILED)
            }
            // an upload cleared meanwhile stays cleared
            if (uploadList.value.orEmpty().any { it.id == upload.id }) put(done)
        }
    }

    private fun put(upload: Upload) {
        val list = uploadList.value.orEmpty()
        uploadList.value = if (list.any { it.id == upload.id }) list.map { if (it.id == upload.id) upload else it } else list + upload
    }

    override fun onCleared() = cancel()
}
