package app.urls

import android.content.Context
import android.net.Uri
import android.provider.OpenableColumns
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Reads picked files for upload. */
class FileHelper(private val context: Context) {

    /** The file's name as its provider tells it, else the Uri's last segment. */
    fun name(uri: Uri): String =
        context.contentResolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use {
            if (it.moveToFirst()) it.getString(0) else null
        } ?: uri.lastPathSegment ?: "file"

    fun mimeType(uri: Uri): String = context.contentResolver.getType(uri) ?: "application/octet-stream"

    suspend fun bytes(uri: Uri): ByteArray = withContext(Dispatchers.IO) {
        context.contentResolver.openInputStream(uri)!!.use { it.readBytes() }
    }
}
