package extensions

import android.view.View
import android.widget.TextView
import app.views.linkify
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import wc.LinkClickHandler

/** VISIBLE when true, else GONE. */
fun Boolean.toVisibility(): Int = if (this) View.VISIBLE else View.GONE

fun View.setVisible(visible: Boolean) {
    visibility = visible.toVisibility()
}

/**
 * Makes the links of this text (its own and the web addresses in it) tappable through [handler];
 * [mentions] are the users the text names.
 */
fun TextView.displayRelevantText(
    @Suppress("UNUSED_PARAMETER") mentions: List<SenderItemResponse>,
    handler: LinkClickHandler,
    container: View,
) = linkify(null, handler, container)
