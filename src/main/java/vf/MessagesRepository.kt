package vf

import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.quaranix.messenger.android.io.network.MessagesApi
import dao.UploadDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import yf.ChannelDao
import java.io.File
import java.util.UUID

/**
 * A channel's messages: fetched from the server into the database, and sent with the files that
 * the user attached.
 */
class MessagesRepository(
    private val api: MessagesApi,
    private val channelDao: ChannelDao,
    private val uploadDao: UploadDao,
) {

    suspend fun refresh(channelId: String) = withContext(Dispatchers.IO) {
        channelDao.saveMessages(api.messages(channelId).content)
    }

    /**
     * Sends [text] with the channel's uploaded files, which then stop being pending. Sends nothing,
     * and answers null, when there is neither text nor a file.
     */
    suspend fun send(channelId: String, text: String): MessageResponse? = withContext(Dispatchers.IO) {
        val uploads = uploadDao.uploadedPending(channelId)
        if (text.isBlank() && uploads.isEmpty()) return@withContext null
        val attachments = uploads.map { SendMessageRequest.Attachment(it.serverUid!!, it.contentType, it.filename) }
        val response = send(channelId, text, attachments)
        uploadDao.attach(uploads.map { it.id }, response.id)
        response
    }

    /**
     * Uploads [file] and sends it alone in a message.
     */
    suspend fun sendFile(channelId: String, file: File, contentType: String) = withContext(Dispatchers.IO) {
        val uid = upload(file.name, file.readBytes(), contentType)
        send(channelId, "", listOf(SendMessageRequest.Attachment(uid, contentType, file.name)))
    }

    /**
     * Stores the bytes on the server; answers the file's id there.
     */
    suspend fun upload(filename: String, bytes: ByteArray, contentType: String): String =
        api.upload(filename, RequestBody.create(MediaType.parse(contentType), bytes)).getValue("uid")

    private suspend fun send(channelId: String, text: String, attachments: List<SendMessageRequest.Attachment>) =
        api.send(
            channelId,
            SendMessageRequest(UUID.randomUUID().toString(), SendMessageRequest.MessageData(text), attachments.ifEmpty { null })
        ).also(channelDao::saveMessage)
}
