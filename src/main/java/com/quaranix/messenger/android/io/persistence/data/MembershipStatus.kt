package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

/**
 * NONE is only the default of Community.membershipStatus; no other value is referenced.
 */
@Keep
enum class MembershipStatus {
    NONE,
}
