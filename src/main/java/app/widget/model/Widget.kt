package app.widget.model

import com.quaranix.messenger.android.io.persistence.data.WidgetSettings

/**
 * A widget placed in a page's [slot]: its type [key], its [settings], and the [content] that the
 * backend resolved for it (null where the type has none or it could not be found).
 */
class Widget(
    val id: String,
    val key: String,
    val slot: String,
    val priority: Int,
    val settings: WidgetSettings,
    val content: Any?,
)
