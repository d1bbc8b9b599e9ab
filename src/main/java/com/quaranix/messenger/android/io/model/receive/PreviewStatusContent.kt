package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/** A preview-status event's content: the attachment's status, if it names one. */
@Keep
class PreviewStatusContent(val status: PreviewStatus? = null)
