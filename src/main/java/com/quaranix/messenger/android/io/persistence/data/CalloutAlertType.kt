package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * The values the server sends; Moshi matches them by name.
 */
@Keep
enum class CalloutAlertType {
    SUCCESS, INFO, WARNING, DANGER
}
