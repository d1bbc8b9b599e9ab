package com.quaranix.messenger.android.io.model.receive

/**
 * Where an attachment's file is kept.
 */
enum class AttachmentStorage {
    LOCAL_FILE_LIBRARY,
}
