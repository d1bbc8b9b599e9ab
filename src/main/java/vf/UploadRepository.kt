package vf

import app.functions.MappingFunction
import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import app.data.FileUpload
import com.quaranix.messenger.android.io.model.UploadState
import dao.UploadDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.UUID

/**
 * The files that the user picks for a channel: kept in the database, and uploaded in the
 * background by [UploadWorker], one work tagged with the upload's id each.
 */
class UploadRepository(
    private val context: Context,
    val attachmentUploadDao: UploadDao,
    private val workManager: WorkManager,
) {

    suspend fun add(channelId: String, uri: Uri, sendOriginalFile: Boolean) = withContext(Dispatchers.IO) {
        val resolver = context.contentResolver
        val (name, size) = resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE), null, null, null)
            ?.use { if (it.moveToFirst()) it.getString(0) to it.getLong(1) else null }
            ?: ((uri.lastPathSegment ?: "file") to (uri.path?.let { java.io.File(it).length() } ?: 0L))
        val type = resolver.getType(uri)?.let { MappingFunction(21).invoke(it) as String }
            ?: MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substringAfterLast('.', "").lowercase())
            ?: "application/octet-stream"
        val upload = FileUpload(
            UUID.randomUUID().toString(), null, uri.toString(), name, type, size, System.currentTimeMillis(), null,
            UploadState.PENDING, sendOriginalFile
        )
        attachmentUploadDao.insert(upload, channelId)
        enqueue(upload.id)
    }

    suspend fun retry(upload: FileUpload) = withContext(Dispatchers.IO) {
        attachmentUploadDao.setState(upload.id, UploadState.PENDING)
        enqueue(upload.id)
    }

    private fun enqueue(id: String) {
        workManager.enqueue(
            OneTimeWorkRequestBuilder<UploadWorker>().setInputData(workDataOf(UploadWorker.UPLOAD_ID to id)).addTag(id).build()
        )
    }
}
