package entity

/**
 * An attachment_upload row: which channel a file upload is for, and the message attachment it
 * became once sent (null while pending).
 */
data class UploadReference(val id: String?, val attachmentId: String?, val channelId: String?)
