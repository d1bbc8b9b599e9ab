package com.quaranix.messenger.android.io.model.receive

/**
 * Where the backend is with an attachment's preview.
 */
enum class PreviewStatus {
    PROCESSING,
    SUCCESS,
    FAILED,
    CANNOT_PROCESS,
}
