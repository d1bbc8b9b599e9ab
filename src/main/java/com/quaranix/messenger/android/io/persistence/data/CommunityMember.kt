/*
 * Wraps a single ChannelContact as user in a data class preserved by @Keep.
 */
package com.quaranix.messenger.android.io.persistence.data

import androidx.annotation.Keep
import contact.ChannelContact

@Keep
data class CommunityMember(
    val user: ChannelContact
)
