package com.quaranix.messenger.android.io.model

/**
 * The kind of a file, by its name's extension (OTHER when none is known).
 */
enum class AttachmentType {
    WORD, POWERPOINT, EXCEL, PDF, IMAGE, VIDEO, TEXT, OTHER,
}
