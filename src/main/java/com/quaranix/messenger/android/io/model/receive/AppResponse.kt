/*
 * Holds an app's key and slug, plus its sender's type and slug, all nullable.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

@Keep
data class AppResponse(
    val key: String?,
    val senderType: String?,
    val senderSlug: String?,
    val slug: String?,
)
