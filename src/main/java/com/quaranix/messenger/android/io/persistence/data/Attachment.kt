package com.quaranix.messenger.android.io.persistence.data

import com.quaranix.messenger.android.io.model.AttachmentType
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import java.io.File

/**
 * A file attached to a message (by the id of its upload) or to an item: its sender's document
 * at [documentPath], of [fileType], where [attachmentStorage] keeps it.
 */
data class Attachment(
    val id: String,
    val itemId: String? = null,
    val senderId: String? = null,
    val name: String? = null,
    val contentType: String? = null,
    val fileType: AttachmentType? = null,
    val size: Long = 0,
    val progress: Int = 0,
    val resizable: Int = 0,
    val documentPath: String? = null,
    val localFile: File? = null,
    val fileId: String? = null,
    val attachmentStorage: AttachmentStorage? = null,
) {
    companion object {
        val EMPTY = Attachment("")
    }
}
