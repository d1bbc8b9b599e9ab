package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * An app's manifest as the app table stores it (JSON).
 */
@Keep
data class ManifestResponse(val key: String?, val name: String?)
