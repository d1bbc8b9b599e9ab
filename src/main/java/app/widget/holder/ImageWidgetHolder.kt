/*
 * Binds an image widget. The root view's height is set from the stored image size and the screen
 * width, the document image is loaded when a sender id is set, and the container's margins depend
 * on whether the widget sits on the homepage. A tap opens the configured link and a long press
 * opens a preview of the same image path.
 */
package app.widget.holder

import android.view.View
import androidx.lifecycle.LifecycleOwner
import app.binding.ImageWidgetBinding
import app.image.glide.ImageLoader
import pc.Navigator
import app.navigation.UrlNavigator
import app.preview.PreviewHost
import app.urls.dpToPx
import app.widget.BaseWidgetViewHolder
import app.widget.WidgetAppType
import app.widget.model.Widget
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.ImageWidgetSettings

internal class ImageWidgetHolder(
    binding: ImageWidgetBinding,
    private val imageLoader: ImageLoader,
    private val urlNavigator: UrlNavigator,
    val navigator: Navigator,
    private val widgetAppType: WidgetAppType,
    previewManager: PreviewHost,
    private val lifecycleOwner: LifecycleOwner,
) : BaseWidgetViewHolder(binding) {
    override fun bind(widget: Widget, position: Int) {
        val settings = widget.settings as ImageWidgetSettings
        val b = binding as ImageWidgetBinding

        val context = b.root.context
        // The height comes from the full screen width, so the 16dp margins set further down are
        // not taken into account.
        val screenWidth = context.resources.displayMetrics.widthPixels

        val settingsHeight = settings.height
        val settingsWidth = settings.width
        if (settingsHeight != null && settingsWidth != null) {
            if (settingsHeight > 0f && settingsWidth > 0f) {
                // Example: a stored height of 600 and width of 1200 give a ratio of 0.5, so on a
                // screen 1080 pixels wide the view is 540 pixels tall.
                val ratio = settingsHeight / settingsWidth
                b.root.layoutParams.height = (screenWidth * ratio).toInt()
            } else {
                // A stored size of zero or less collapses the widget to no height.
                b.root.layoutParams.height = 0
            }
        } else {
            // Without a stored image size the widget falls back to a 3:1 banner
            b.root.layoutParams.height = (screenWidth * (1f / 3f)).toInt()
        }

        val senderId = settings.imageSenderId
        // This one path serves both the loaded image and the long-press preview.
        val relativeUrl = "/web/senders/${senderId}/documents/${settings.imageId}?type=XL"

        if (senderId != null) {
            // The first request is passed as the last argument of the second, and the second is
            // center-cropped into the image view.
            val thumbnailModel = imageLoader.load(relativeUrl, senderId, settings.imageId, lifecycleOwner, null)
            imageLoader.load(relativeUrl, senderId, settings.imageId, lifecycleOwner, thumbnailModel)
                .centerCrop()
                .into(b.image)
        }

        if (widgetAppType != WidgetAppType.APP_TYPE_HOMEPAGE) {
            // Both branches set the margins, so a recycled holder cannot keep margins from an
            // earlier bind with another app type.
            b.container.setHorizontalMargins(16.dpToPx(), 16.dpToPx())
        } else {
            b.container.setHorizontalMargins(0, 0)
        }

        val linkUrl = settings.url
        // Both branches set the listener and the icon, so a recycled view never keeps a link from
        // another widget.
        if (linkUrl.isNullOrBlank()) {
            b.container.setOnClickListener(null)
            b.linkIcon.visibility = View.GONE
        } else {
            b.linkIcon.visibility = View.VISIBLE
            b.container.setOnClickListener {
                urlNavigator.openUrl(linkUrl)
            }
        }

        b.container.setOnLongClickListener {
            navigator.openImagePreview(relativeUrl)
            // Returning true consumes the long press, so no normal click follows it.
            true
        }
    }
}
