/*
 * Three localType constants, kept by @Keep so shrinking leaves their names.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep

@Keep
enum class CommunityLocalType {
    JOINED,
    ALL,
    INVITATIONS
}
