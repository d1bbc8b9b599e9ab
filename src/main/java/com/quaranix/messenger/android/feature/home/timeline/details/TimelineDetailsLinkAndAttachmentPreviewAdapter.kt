package com.quaranix.messenger.android.feature.home.timeline.details

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.image.glide.ImageLoader
import app.widget.WidgetListEntryHolder
import com.quaranix.messenger.android.io.persistence.data.Attachment
import wc.LinkClickHandler

/**
 * An item's attachments by name; a tap hands the attachment's document path to [linkClickHandler].
 */
class TimelineDetailsLinkAndAttachmentPreviewAdapter(
    @Suppress("UNUSED_PARAMETER") imageLoader: ImageLoader,
    private val linkClickHandler: LinkClickHandler,
) : RecyclerView.Adapter<WidgetListEntryHolder>() {

    var attachments: List<Attachment> = emptyList()

    override fun getItemCount() = attachments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = WidgetListEntryHolder.create(parent)

    override fun onBindViewHolder(holder: WidgetListEntryHolder, position: Int) {
        val attachment = attachments[position]
        holder.title.text = attachment.name
        holder.itemView.setOnClickListener { attachment.documentPath?.let(linkClickHandler::onLinkClicked) }
    }
}
