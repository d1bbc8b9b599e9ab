package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * The values the server sends; Moshi matches them by name.
 */
@Keep
enum class EventType {
    MESSAGE, NOTIFICATION
}
