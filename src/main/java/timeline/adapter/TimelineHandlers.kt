package timeline.adapter

import androidx.lifecycle.LifecycleOwner
import comments.MediaNavigator
import data.TimelineItem
import gallery.PhotoGalleryHandler
import sharing.ShareItemHandler
import wc.LinkClickHandler

/** Opens a timeline item that was tapped. */
interface OnItemClickHandler {
    fun invoke(item: TimelineItem?)
}

/** Opens the create screen from the list's header. */
interface CreateItemClickHandler {
    fun invoke()
}

/** Marks an item read (a details screen's header, TimelineClickListener). */
interface MarkAsReadHandler {
    fun markAsRead(item: TimelineItem) {}
}

// The handlers below are handed to the rows; the rows of the feed call none of them.
interface LikeHandler
interface FilePickerHandler
interface ImagePickerHandler
interface SubscriptionHandler
interface MoreOptionsCallback
interface BookmarkClickHandler
interface TranslateHandler
/** Opens the profile of a sender that was tapped: a comment's author, or an item's. */
interface OnClickSender {
    fun onSenderClick(sender: entity.Sender) {}

    fun onSenderClicked(sender: zf.Sender) {}

    /** Opens the profile of the author of the item [postId]. */
    fun openAuthor(postId: String) {}
}

/**
 * What the timeline list's host is to its rows: every handler of [TimelineAdapter] in one object,
 * which also owns the rows' lifecycle.
 */
interface TimelineClickHandler :
    LifecycleOwner, OnItemClickHandler, CreateItemClickHandler, MarkAsReadHandler, LinkClickHandler,
    PhotoGalleryHandler, MediaNavigator, LikeHandler, FilePickerHandler, ImagePickerHandler, OnClickSender,
    ShareItemHandler, SubscriptionHandler, MoreOptionsCallback, BookmarkClickHandler, TranslateHandler {

    fun onItemClicked(item: TimelineItem)

    fun onItemAction(item: TimelineItem)
}

/** What the signed-in user may do in the timeline, as the server says. */
class TimelinePermissions(@JvmField val canCreateItem: Boolean = false)
