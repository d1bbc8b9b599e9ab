package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

/**
 * One slot of a widget row; widgets name the slot they are placed in.
 */
@Keep
data class WidgetSlotResponse(val name: String)
