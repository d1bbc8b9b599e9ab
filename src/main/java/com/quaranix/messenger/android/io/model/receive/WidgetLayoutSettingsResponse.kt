/*
 * Moshi model whose required, non-null rows list is decoded by its paired adapter.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class WidgetLayoutSettingsResponse(
    val rows: List<WidgetRowResponse>
)
