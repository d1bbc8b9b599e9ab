package com.quaranix.messenger.android.io.persistence.data

/**
 * A file being attached to a message, by the id of its upload.
 */
data class Attachment(val id: String) {
    companion object {
        val EMPTY = Attachment("")
    }
}
