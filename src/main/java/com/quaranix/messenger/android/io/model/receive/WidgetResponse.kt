package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * Base of the typed widget responses; each subclass overrides settings with its own settings type.
 */
@Keep
abstract class WidgetResponse(
    open val id: String,
    open val key: String,
    open val slot: String,
    open val priority: Int,
    open val settings: Any,
)
