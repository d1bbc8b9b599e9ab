/*
 * Wraps a relevant share's timeline data, which may be null.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.quaranix.messenger.android.io.persistence.data.TimelineData

@Keep
data class RelevantShareResponse(
    val data: TimelineData?,
)
