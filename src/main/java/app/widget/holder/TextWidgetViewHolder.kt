package app.widget.holder

import androidx.core.content.ContextCompat
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings
import app.binding.TextWidgetBinding
import io.noties.markwon.Markwon
import app.widget.model.Widget
import app.navigation.UrlNavigator
import app.views.linkify
import wc.LinkClickHandler
import app.widget.BaseWidgetViewHolder

/**
 * Renders the widget text as markdown. Link taps come back through onLinkClicked and open via
 * urlNavigator.
 */
class TextWidgetViewHolder(
    binding: TextWidgetBinding,
    private val markwon: Markwon,
    private val urlNavigator: UrlNavigator,
) : BaseWidgetViewHolder(binding),
    LinkClickHandler {
    override fun bind(
        widget: Widget,
        position: Int,
    ) {
        val widgetSettings = widget.settings as WidgetSettings.TextWidgetSettings
        val hyperlinkTextView = (binding as TextWidgetBinding).textView
        // Null text empties the view, so a reused holder shows nothing of the widget before.
        hyperlinkTextView.text = null
        widgetSettings.text?.let { text ->
            hyperlinkTextView.text = markwon.toMarkdown(text)
            // Linkify runs after the markdown is set, with this holder as the click handler.
            hyperlinkTextView.linkify(null, this, binding.root)
            hyperlinkTextView.setLinkTextColor(
                ContextCompat.getColor(
                    hyperlinkTextView.context,
                    R.color.action_color,
                ),
            )
        }
    }

    override fun onLinkClicked(url: String) {
        urlNavigator.openUrl(url)
    }
}
