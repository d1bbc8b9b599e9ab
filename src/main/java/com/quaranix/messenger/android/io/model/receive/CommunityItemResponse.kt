package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/** A community as the server lists it. */
@Keep
data class CommunityItemResponse(val id: String)
