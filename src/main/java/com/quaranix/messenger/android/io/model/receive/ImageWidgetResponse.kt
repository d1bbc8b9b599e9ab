/*
 * Image widget payload whose id, key, slot, priority and image settings override WidgetResponse's
 * members and are passed to its constructor.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@Keep
@JsonClass(generateAdapter = true)
data class ImageWidgetResponse(
    override val id: String,
    override val key: String,
    override val slot: String,
    override val priority: Int,
    override val settings: ImageWidgetSettingsResponse,
) : WidgetResponse(id, key, slot, priority, settings)
