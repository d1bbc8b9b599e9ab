package com.quaranix.messenger.android.io.model

/**
 * Where a file's upload to the server stands.
 */
enum class UploadState {
    PENDING, UPLOADING, DONE, FAILED
}
