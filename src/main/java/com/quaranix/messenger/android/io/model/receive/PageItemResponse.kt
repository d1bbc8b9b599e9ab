package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * An item of a page as the server sends it, by its id.
 */
@Keep
data class PageItemResponse(val id: String)
