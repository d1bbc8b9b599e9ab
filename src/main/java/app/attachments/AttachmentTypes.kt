/*
 * Sorts a file name into an AttachmentType by its extension, with OTHER for any extension not
 * listed.
 */
package app.attachments

import com.quaranix.messenger.android.io.model.AttachmentType

/**
 * Tells a file's kind by its name's extension.
 */
object AttachmentTypes {
    private val extensions = mapOf(
        AttachmentType.WORD to setOf("doc", "docx", "odt", "rtf"),
        AttachmentType.POWERPOINT to setOf("ppt", "pptx", "odp"),
        AttachmentType.EXCEL to setOf("xls", "xlsx", "ods", "csv"),
        AttachmentType.PDF to setOf("pdf"),
        AttachmentType.IMAGE to setOf("jpg", "jpeg", "png", "gif", "bmp", "webp", "heic"),
        AttachmentType.VIDEO to setOf("mp4", "mov", "avi", "mkv", "webm", "3gp"),
        AttachmentType.TEXT to setOf("txt", "md"),
    )

    fun fromName(name: String): AttachmentType {
        // Case is ignored and only the last extension counts: "Report.PDF" gives PDF, while
        // "archive.tar.gz" and a name without a dot both give OTHER.
        val extension = name.substringAfterLast('.', "").lowercase()
        return extensions.entries.firstOrNull { extension in it.value }?.key ?: AttachmentType.OTHER
    }
}
