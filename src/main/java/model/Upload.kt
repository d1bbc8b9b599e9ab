package model

import android.net.Uri

/** A file picked to upload, at [uri]. */
data class UploadSource(val uri: Uri)

/**
 * A file being attached to what is composed: [id] is this device's, [uid] the server's once the
 * file is uploaded; a failed upload can be retried.
 */
data class Upload(val id: String, val source: UploadSource, val name: String, val isImage: Boolean, val state: State, val uid: String? = null) {
    enum class State { UPLOADING, UPLOADED, FAILED }
}
