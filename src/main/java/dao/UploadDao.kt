/*
 * Stores each picked file as a file_upload row plus an attachment_upload row with the same id,
 * written in one transaction. The attachment_upload row starts with a null attachmentId, which
 * attach fills with the message's id once the file is sent, while setState tracks the upload on
 * file_upload. Reads join both tables on the shared id and go through TaskCallable mode 5, whose
 * rows are reduced to their FileUpload.
 */
package dao

import androidx.room.RoomSQLiteQuery
import app.data.FileUpload
import concurrent.TaskCallable
import com.quaranix.messenger.android.io.model.UploadState
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import entity.UploadWithReference

/**
 * The DAO of the files picked to be sent: file_upload, and attachment_upload, which ties each one
 * to its channel and, once sent, to its message.
 */
class UploadDao(@JvmField val database: CoyoDatabase) {

    private val db get() = database.openHelper.writableDatabase

    /**
     * firstOrNull gives null when no row has the id.
     */
    fun upload(id: String): FileUpload? = select("WHERE file_upload.id = ?", id).firstOrNull()

    /**
     * The channel's uploads that are on the server and not sent yet.
     */
    fun uploadedPending(channelId: String): List<FileUpload> =
        select("WHERE attachment_upload.channelId = ? AND attachment_upload.attachmentId IS NULL", channelId)
            .filter { it.uploadState == UploadState.DONE }

    fun insert(upload: FileUpload, channelId: String) = database.runInTransaction {
        db.execSQL(
            "INSERT INTO file_upload (id, serverUid, localUri, filename, contentType, length, created, uploaded, " +
                "uploadState, sendOriginalFile) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
            arrayOf(upload.id, upload.serverUid, upload.localUri, upload.filename, upload.contentType, upload.length,
                upload.created, upload.uploaded, upload.uploadState.name, upload.sendOriginalFile)
        )
        // A null attachmentId marks the upload as not sent yet, and uploadedPending selects on it.
        db.execSQL("INSERT INTO attachment_upload (id, attachmentId, channelId) VALUES (?, NULL, ?)", arrayOf(upload.id, channelId))
    }

    fun setState(id: String, state: UploadState, serverUid: String? = null) = database.runInTransaction {
        // A null serverUid clears both serverUid and uploaded; a non-null one stamps uploaded with
        // the current time in ms.
        db.execSQL(
            "UPDATE file_upload SET uploadState = ?, serverUid = ?, uploaded = ? WHERE id = ?",
            arrayOf(state.name, serverUid, serverUid?.let { System.currentTimeMillis() }, id)
        )
    }

    /**
     * Marks the uploads as sent in the message [attachmentId].
     */
    fun attach(ids: List<String>, attachmentId: String) = database.runInTransaction {
        // One UPDATE per id, all in one transaction; an empty list changes nothing.
        ids.forEach { db.execSQL("UPDATE attachment_upload SET attachmentId = ? WHERE id = ?", arrayOf(attachmentId, it)) }
    }

    fun delete(id: String) = database.runInTransaction {
        // Both rows of the upload go in one transaction, so neither is left without the other.
        db.execSQL("DELETE FROM attachment_upload WHERE id = ?", arrayOf(id))
        db.execSQL("DELETE FROM file_upload WHERE id = ?", arrayOf(id))
    }

    private fun select(where: String, arg: String): List<FileUpload> {
        val query = RoomSQLiteQuery.acquire(
        "SELECT attachment_upload.id, attachment_upload.attachmentId, attachment_upload.channelId, file_upload.id, " +
            "file_upload.serverUid, file_upload.localUri, file_upload.filename, file_upload.contentType, " +
            "file_upload.length, file_upload.created, file_upload.uploaded, file_upload.uploadState, " +
            "file_upload.sendOriginalFile FROM attachment_upload JOIN file_upload ON (attachment_upload.id = file_upload.id) $where",
            1
        )
        // Every where clause passed in here has exactly one placeholder, which is bound at index
        // 1.
        query.bindString(1, arg)
        // TaskCallable releases the query once it is collected.
        @Suppress("UNCHECKED_CAST")
        return (TaskCallable(5, this, query).call() as List<UploadWithReference>).map { it.fileUpload }
    }
}
