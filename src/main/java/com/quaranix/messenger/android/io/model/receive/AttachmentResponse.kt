package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

@Keep
/** A file attached to a comment: its upload's [uid] and [name]. */
data class AttachmentResponse(val uid: String? = null, val name: String? = null)
