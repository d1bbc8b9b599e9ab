/*
 * Moshi model of one widget row; its name and slot list are optional.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetRowResponse(
    val name: String?,
    val slots: List<WidgetSlotResponse>?
)
