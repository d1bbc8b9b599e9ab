package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.view.ItemView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.views.AttachmentDocs
import com.quaranix.messenger.android.views.LinkPreviewView

/** An attachment's row of a media preview list (item_timeline_attachment): the view is the row. */
class TimelineAttachmentBinding(@JvmField val timelineDetailAttachmentPreview: AttachmentDocs) : ItemView {
    override fun root(): View = timelineDetailAttachmentPreview

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
            TimelineAttachmentBinding(inflater.inflate(R.layout.item_timeline_attachment, parent, false) as AttachmentDocs)
                .also { if (attachToRoot) parent?.addView(it.root()) }
    }
}

/** A link preview's row of a media preview list (item_timeline_link_preview): the view is the row. */
class TimelineLinkPreviewBinding(@JvmField val timelineDetailLinkPreview: LinkPreviewView) : ItemView {
    override fun root(): View = timelineDetailLinkPreview

    companion object {
        @JvmStatic fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToRoot: Boolean) =
            TimelineLinkPreviewBinding(inflater.inflate(R.layout.item_timeline_link_preview, parent, false) as LinkPreviewView)
                .also { if (attachToRoot) parent?.addView(it.root()) }
    }
}
