/*
 * Binds a media album widget with the album's text fields, a strip of image previews and a list of
 * non-image attachments. Media entries are split by content type. Images flagged as preview go to
 * a Compose album preview, and every non-image file becomes an Attachment record for a recycler
 * adapter. Tapping an image opens the gallery over every image's document path, and the holder
 * also handles link clicks by opening URLs through the URL navigator.
 */
package app.widget.holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.attachments.AttachmentTypes
import app.binding.MediaWidgetBinding
import app.image.glide.ImageLoader
import wc.LinkClickHandler
import app.media.AlbumPreview
import pc.Navigator
import app.navigation.UrlNavigator
import fg.TranslationsRepository
import app.ui.changeVisibilityBasedOnTextVisibility
import app.ui.visibleIf
import app.urls.ImageUrlFormatter
import app.widget.BaseWidgetViewHolder
import app.widget.model.Widget
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsLinkAndAttachmentPreviewAdapter
import com.quaranix.messenger.android.io.model.receive.AttachmentStorage
import com.quaranix.messenger.android.io.model.receive.WidgetMediaFileResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import app.media.ImageSource
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.MediaWidgetSettings
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager
import io.noties.markwon.Markwon

internal class MediaWidgetHolder(
    binding: MediaWidgetBinding,
    markwon: Markwon,
    private val urlNavigator: UrlNavigator,
    private val imageLoader: ImageLoader,
    private val linkMessageClickedHandler: LinkClickHandler,
    private val spacingItemDecoration: RecyclerView.ItemDecoration,
    private val navigator: Navigator,
    private val translationsRepository: TranslationsRepository,
    private val previewImageLoader: ImageLoader,
    private val imageUrlFormatter: ImageUrlFormatter,
) : BaseWidgetViewHolder(binding),
    LinkClickHandler {

    override fun bind(widget: Widget, position: Int) {
        val settings = (widget.settings as MediaWidgetSettings)
        val b = binding as MediaWidgetBinding

        val album = settings.album
        b.title.text = album.title
        b.location.text = album.location
        b.description.text = album.description
        // Each text view, and the location icon, follows whether its text is present.
        b.title.changeVisibilityBasedOnTextVisibility(album.title)
        b.location.changeVisibilityBasedOnTextVisibility(album.location)
        b.locationIcon.changeVisibilityBasedOnTextVisibility(album.location)
        b.description.changeVisibilityBasedOnTextVisibility(album.description)

        val context = b.root.context
        b.attachmentList.layoutManager = NonScrollingLinearLayoutManager(context)
        // Removing the decoration before adding it keeps a recycled holder from stacking the same
        // decoration on every bind.
        b.attachmentList.removeItemDecoration(spacingItemDecoration)
        b.attachmentList.addItemDecoration(spacingItemDecoration)
        // A new preview adapter is set on each bind, and it is cast back further down to receive
        // the attachments.
        b.attachmentList.adapter = TimelineDetailsLinkAndAttachmentPreviewAdapter(
            imageLoader,
            linkMessageClickedHandler,
        )

        val albumContent = settings.media

        // Any content type that starts with "image/", such as "image/png", counts as an image, and
        // everything else, such as "application/pdf", becomes an attachment.
        val images = albumContent.filter { f ->
            f.contentType.startsWith("image/") }

        val attachments = albumContent.filter { f ->
            !f.contentType.startsWith(
                "image/",
            )
        }.map { f ->
            with(f) {
                // Each attachment uses the file id as both id and itemId, has zero size and
                // progress, and uses the library storage type; its file type comes from the file
                // name.
                Attachment(
                    id = id,
                    itemId = id,
                    senderId = senderId,
                    name = name,
                    contentType = contentType,
                    fileType = AttachmentTypes.fromName(f.name),
                    size = 0,
                    progress = 0,
                    resizable = 0,
                    documentPath = documentPath(),
                    localFile = null,
                    fileId = f.id,
                    attachmentStorage = AttachmentStorage.LOCAL_FILE_LIBRARY,
                )
            }
        }
        // Only images with the preview flag appear in the Compose preview, but the gallery opened
        // from it lists every image.
        val previewImages = images
            .filter { it.preview }
            .map { it.toImageSource() }
        if (previewImages.isNotEmpty()) {
            b.composeView.setContent {
                // Example: with three images of which two are flagged, the preview shows two, and
                // tapping one opens the gallery at its path with all three paths.
                AlbumPreview(
                    images = previewImages,
                    imageLoader = previewImageLoader,
                    imageUrlFormatter = imageUrlFormatter,
                    onImageSelected = { image ->
                        navigator.toGallery(image.documentPath, images.map { it.documentPath() })
                    },
                )
            }
            b.composeView.visibility = View.VISIBLE
        } else {
            b.composeView.visibility = View.GONE
        }
        b.attachmentList.run {
            // With no attachments the list is hidden and the adapter is not given any items, so
            // the new adapter stays empty.
            if (attachments.isEmpty()) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                val previewAdapter = adapter as TimelineDetailsLinkAndAttachmentPreviewAdapter
                previewAdapter.attachments = attachments
                previewAdapter.notifyDataSetChanged()
            }
        }
        // This view is shown only when there are images but none of them is flagged for preview,
        // so it takes the place of the Compose strip.
        b.previewImages.visibleIf(images.isNotEmpty() && previewImages.isEmpty())

        // The image count is passed as a string argument, so three images give "3".
        b.itemsTitle = translationsRepository.getString(
            R.string.widget_media_view_items_title,
            images.size.toString(),
        )

        b.previewImages.setOnClickListener {
            // Opens the gallery at the first image, with every image path in album order.
            this.navigator.toGallery(images.first().documentPath(), images.map { it.documentPath() })
        }
    }

    override fun onLinkClicked(url: String) {
        urlNavigator.openUrl(url)
    }

    companion object {
        /**
         * Example: sender 5 and id 9 give "/web/senders/5/documents/9".
         */
        fun WidgetMediaFileResponse.documentPath() =
            "/web/senders/${senderId}/documents/${id}"

        /**
         * Preview sources have zero for both ids, and only the content type and document path come
         * from the file.
         */
        fun WidgetMediaFileResponse.toImageSource() =
            ImageSource(
                id = 0,
                itemId = 0,
                contentType = contentType,
                documentPath = documentPath(),
            )
    }
}
