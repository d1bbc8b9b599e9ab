/*
 * Lays out one flat list with all link previews first and then all attachments. The view type is
 * chosen by comparing a position with the number of links, and attachments are found by
 * subtracting that number from the position.
 */
package timeline.details

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TimelineAttachmentBinding
import app.binding.TimelineLinkPreviewBinding
import app.image.glide.ImageLoader
import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.persistence.data.Attachment
import wc.LinkClickHandler

/**
 * The previews that a timeline row (or a media album) nests: its [linkPreviews], each by title and
 * address, then its [attachments], each by name. A tap hands the link, or the attachment's document
 * path, to [linkClickHandler].
 */
open class MediaPreviewAdapter(
    @Suppress("UNUSED_PARAMETER") imageLoader: ImageLoader,
    private val linkClickHandler: LinkClickHandler,
) : RecyclerView.Adapter<TimelineViewHolder>() {

    /**
     * Neither setter notifies the list, so whoever assigns these lists must refresh the adapter
     * afterwards.
     */
    var linkPreviews: List<LinkPreviewResponse> = emptyList()
    var attachments: List<Attachment> = emptyList()

    override fun getItemCount() = linkPreviews.size + attachments.size

    /**
     * With 2 links and 3 attachments, the count is 5: positions 0 and 1 are type 0 (links), and
     * positions 2 to 4 are type 1.
     */
    override fun getItemViewType(position: Int) = if (position < linkPreviews.size) 0 else 1

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimelineViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == 0) TimelineLinkPreviewViewHolder(this, TimelineLinkPreviewBinding.inflate(inflater, parent, false))
        else TimelineAttachmentViewHolder(TimelineAttachmentBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: TimelineViewHolder, position: Int) {
        if (holder is TimelineLinkPreviewViewHolder) {
            val link = linkPreviews[position]
            // A missing title or address is dropped, so a link with only a URL shows one line, and
            // one with neither shows nothing.
            holder.linkPreview.text = listOfNotNull(link.title, link.url).joinToString("\n")
            // A link without a URL ignores taps.
            holder.linkPreview.setOnClickListener { link.url?.let(linkClickHandler::onLinkClicked) }
        } else if (holder is TimelineAttachmentViewHolder) {
            // In the example above, position 3 maps to attachments[1].
            val attachment = attachments[position - linkPreviews.size]
            holder.attachmentDocs.text = attachment.name
            holder.attachmentDocs.setOnClickListener { attachment.documentPath?.let(linkClickHandler::onLinkClicked) }
        }
    }
}
