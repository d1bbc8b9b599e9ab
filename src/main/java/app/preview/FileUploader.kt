package app.preview

import com.quaranix.messenger.android.io.network.MessagesApi
import okhttp3.MediaType
import okhttp3.RequestBody

/** Uploads the files of items being composed to the backend's files. */
class FileUploader(private val api: MessagesApi) {

    /** Uploads [bytes] as the file [name] of type [mimeType]; answers the server's uid of it. */
    suspend fun upload(name: String, mimeType: String, bytes: ByteArray): String =
        api.upload(name, RequestBody.create(MediaType.parse(mimeType), bytes)).getValue("uid")
}
