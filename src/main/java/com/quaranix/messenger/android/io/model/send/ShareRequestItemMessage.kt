package com.quaranix.messenger.android.io.model.send

import androidx.annotation.Keep

/**
 * What a share says beside the item: the user's message, whether the item is embedded, its title
 * and where it was shared from. Unset values are left out.
 */
@Keep
class ShareRequestItemMessage(
    val message: String? = null,
    val embed: Boolean? = null,
    val title: String? = null,
    val source: String? = null,
)
