package app.data

import com.quaranix.messenger.android.io.model.UploadState

/**
 * A file picked to be sent, as the file_upload table holds it; [serverUid] is set once the server
 * has the file.
 */
data class FileUpload(
    val id: String,
    val serverUid: String?,
    val localUri: String,
    val filename: String,
    val contentType: String,
    val length: Long,
    val created: Long,
    val uploaded: Long?,
    val uploadState: UploadState,
    val sendOriginalFile: Boolean,
)
