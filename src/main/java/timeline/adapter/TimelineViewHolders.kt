/*
 * Binds the timeline list's rows for each kind of item. TimelineRowViewHolder fills every row's
 * author and text from the item's post, and subclasses call its bind first and then fill their own
 * extra part: link previews for posts, and the shared item's text for shared posts. The header
 * row, CreateItemViewHolder, extends TimelineViewHolder directly and is filled by bindCreateItem
 * instead of bind. Of the many constructor parameters, these bodies keep only translations,
 * itemListener and clickHandler.
 */
package timeline.adapter

import android.view.View
import android.widget.TextView
import androidx.core.text.HtmlCompat
import androidx.lifecycle.LiveData
import app.binding.BlogItemBinding
import app.binding.CreateItemBinding
import app.binding.InsightsSurveyBinding
import app.binding.PageItemBinding
import app.binding.PostItemBinding
import app.binding.SharedEventItemBinding
import app.binding.SharedPostBinding
import app.binding.StoryPostBinding
import app.binding.WikiItemBinding
import app.image.CoilImageLoader
import app.image.glide.ImageLoader
import app.urls.ImageUrlFormatter
import com.quaranix.barmherzigebrueder.engage.android.R
import comments.MediaNavigator
import data.TimelineItem
import fg.TranslationsRepository
import gallery.PhotoGalleryHandler
import holder.TimelineViewHolder
import io.noties.markwon.Markwon
import pc.FeatureManager
import sharing.ShareItemHandler
import timeline.details.MediaPreviewAdapter
import wc.LinkClickHandler
import xf.SharedPrefsStorage

/**
 * A timeline row: the author's name over the item's text (its HTML body as text). The rows of each
 * item type extend it; the handlers they are given are kept for their buttons.
 */
abstract class TimelineRowViewHolder(root: View) : TimelineViewHolder(root) {

    /**
     * Both views are nullable, so a row layout without one of these ids still binds, and the safe
     * calls in bind skip the missing view.
     */
    protected val authorView: TextView? = root.findViewById(R.id.timelineAuthor)
    protected val textView: TextView? = root.findViewById(R.id.timelineText)

    override fun bind(item: TimelineItem?) {
        super.bind(item)
        // A null item or post gives an empty name rather than "null". Because holders are
        // recycled, this also clears the previous row's author.
        authorView?.text = item?.post?.authorName.orEmpty()
        // Compact mode parses block tags with single line breaks. trim then drops the whitespace
        // left at either end, so "<p>Hi</p>" shows as "Hi". An empty body yields empty text.
        textView?.text = HtmlCompat.fromHtml(item?.post?.timelineData?.htmlContent.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
    }
}

/**
 * The list's header: the signed-in user's invitation to share something. [itemListener] opens an
 * item (ClickHandler's case 8).
 */
class CreateItemViewHolder(
    binding: CreateItemBinding,
    imageLoader: ImageLoader,
    user: LiveData<*>?,
    filePicker: FilePickerHandler,
    imagePicker: ImagePickerHandler,
    private val translations: TranslationsRepository,
    @JvmField val itemListener: TimelineClickHandler,
) : TimelineViewHolder(binding.root) {

    /**
     * Unlike the base class's view, this one is non-null, so the header layout must contain
     * timelineText or construction fails.
     */
    private val textView: TextView = binding.root.findViewById(R.id.timelineText)

    /**
     * This is called instead of bind, because the header shows no item data, only a fixed prompt.
     */
    fun bindCreateItem() {
        // The prompt is looked up through the translations repository rather than the string
        // resources, so it follows the app's translated texts.
        textView.text = translations.translate(R.string.timeline_share_something)
    }
}

class PostViewHolder(
    binding: PostItemBinding, imageLoader: ImageLoader, featureManager: FeatureManager, sharedPrefsStorage: SharedPrefsStorage,
    markAsRead: MarkAsReadHandler, linkHandler: LinkClickHandler, gallery: PhotoGalleryHandler, author: OnClickSender,
    markwon: Markwon, like: LikeHandler, subscription: SubscriptionHandler, moreOptions: MoreOptionsCallback,
    permissions: TimelinePermissions, translations: TranslationsRepository, bookmark: BookmarkClickHandler,
    translate: TranslateHandler, share: ShareItemHandler, imageUrlFormatter: ImageUrlFormatter, coilImageLoader: CoilImageLoader,
) : TimelineRowViewHolder(binding.root) {

    /**
     * This is the nested list of link and attachment previews. Its adapter is not set in this
     * class.
     */
    private val media = binding.mediaContainer.recyclerView

    /** Under the text, the links the item carries (the row's MediaPreviewAdapter). */
    override fun bind(item: TimelineItem?) {
        super.bind(item)
        (media.adapter as? MediaPreviewAdapter)?.apply {
            // The whole list is replaced, and an item without a post gets an empty list.
            // Attachments are not set here, so they keep their earlier value.
            linkPreviews = item?.post?.linkPreviews.orEmpty()
            // A full refresh is needed because the adapter's setters do not notify, and both its
            // count and its view types depend on the length of linkPreviews.
            notifyDataSetChanged()
        }
    }
}

/**
 * This row has no extra content, so only the inherited author and text are bound.
 */
class InsightsSurveyViewHolder(
    binding: InsightsSurveyBinding, imageLoader: ImageLoader, markAsRead: MarkAsReadHandler, linkHandler: LinkClickHandler,
    author: OnClickSender, share: ShareItemHandler, like: LikeHandler, subscription: SubscriptionHandler,
    moreOptions: MoreOptionsCallback, permissions: TimelinePermissions, translations: TranslationsRepository,
    bookmark: BookmarkClickHandler, sharedPrefsStorage: SharedPrefsStorage, featureManager: FeatureManager,
) : TimelineRowViewHolder(binding.root)

class SharedPostViewHolder(
    binding: SharedPostBinding, imageLoader: ImageLoader, featureManager: FeatureManager, sharedPrefsStorage: SharedPrefsStorage,
    markAsRead: MarkAsReadHandler, linkHandler: LinkClickHandler, gallery: PhotoGalleryHandler, author: OnClickSender,
    share: ShareItemHandler, subscription: SubscriptionHandler, markwon: Markwon, like: LikeHandler,
    moreOptions: MoreOptionsCallback, permissions: TimelinePermissions, bookmark: BookmarkClickHandler,
    translations: TranslationsRepository, translate: TranslateHandler, imageUrlFormatter: ImageUrlFormatter,
    coilImageLoader: CoilImageLoader,
) : TimelineRowViewHolder(binding.root) {

    /**
     * This view is non-null, so the shared-post layout must contain timelineSharedText.
     */
    private val sharedView: TextView = binding.root.findViewById(R.id.timelineSharedText)

    /** Below the item's own text, the text of the item it shares. */
    override fun bind(item: TimelineItem?) {
        super.bind(item)
        // Without a shared post the text becomes empty, which clears what a recycled holder showed
        // for its previous item.
        val html = item?.post?.sharedPost?.htmlContent.orEmpty()
        sharedView.text = HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
    }
}

/**
 * This row binds only the inherited author and text.
 */
class WikiViewHolder(
    binding: WikiItemBinding, imageLoader: ImageLoader, featureManager: FeatureManager, sharedPrefsStorage: SharedPrefsStorage,
    markAsRead: MarkAsReadHandler, linkHandler: LinkClickHandler, author: OnClickSender, share: ShareItemHandler,
    open: OnItemClickHandler, subscription: SubscriptionHandler, markwon: Markwon, like: LikeHandler,
    moreOptions: MoreOptionsCallback, permissions: TimelinePermissions, bookmark: BookmarkClickHandler,
) : TimelineRowViewHolder(binding.root)

/** An event row: a tap opens the event through [clickHandler] (TimelineItemClickListener). */
class EventViewHolder(
    binding: SharedEventItemBinding, imageLoader: ImageLoader, featureManager: FeatureManager,
    sharedPrefsStorage: SharedPrefsStorage, markAsRead: MarkAsReadHandler, linkHandler: LinkClickHandler,
    markwon: Markwon, like: LikeHandler, @JvmField val clickHandler: OnItemClickHandler, author: OnClickSender,
    share: ShareItemHandler, subscription: SubscriptionHandler, moreOptions: MoreOptionsCallback,
    permissions: TimelinePermissions, bookmark: BookmarkClickHandler,
) : TimelineRowViewHolder(binding.root) {
    /**
     * The listener is set once, when the holder is built, not on each bind. It receives the holder
     * itself, so each tap uses whatever item the holder is bound to at that moment.
     */
    init {
        root.setOnClickListener(TimelineItemClickListener(this, 0))
    }
}

/**
 * This row binds only the inherited author and text.
 */
class PageViewHolder(
    binding: PageItemBinding, imageLoader: ImageLoader, featureManager: FeatureManager, sharedPrefsStorage: SharedPrefsStorage,
    markAsRead: MarkAsReadHandler, linkHandler: LinkClickHandler, author: OnClickSender, share: ShareItemHandler,
    markwon: Markwon, like: LikeHandler, open: OnItemClickHandler, subscription: SubscriptionHandler,
    moreOptions: MoreOptionsCallback, permissions: TimelinePermissions, bookmark: BookmarkClickHandler,
) : TimelineRowViewHolder(binding.root)

/**
 * This row binds only the inherited author and text.
 */
class BlogViewHolder(
    binding: BlogItemBinding, imageLoader: ImageLoader, featureManager: FeatureManager, sharedPrefsStorage: SharedPrefsStorage,
    markAsRead: MarkAsReadHandler, linkHandler: LinkClickHandler, author: OnClickSender, share: ShareItemHandler,
    subscription: SubscriptionHandler, markwon: Markwon, like: LikeHandler, moreOptions: MoreOptionsCallback,
    permissions: TimelinePermissions, bookmark: BookmarkClickHandler, lifecycleOwner: androidx.lifecycle.LifecycleOwner,
) : TimelineRowViewHolder(binding.root)

/**
 * This row binds only the inherited author and text.
 */
class StoryPostViewHolder(
    binding: StoryPostBinding, openImage: MediaNavigator, moreOptions: MoreOptionsCallback, author: OnClickSender,
    open: OnItemClickHandler, translate: TranslateHandler, share: ShareItemHandler, like: LikeHandler,
    subscription: SubscriptionHandler, permissions: TimelinePermissions, sharedPrefsStorage: SharedPrefsStorage,
    linkHandler: LinkClickHandler, imageUrlFormatter: ImageUrlFormatter, imageLoader: ImageLoader,
    coilImageLoader: CoilImageLoader, bookmark: BookmarkClickHandler, translations: TranslationsRepository,
    gallery: PhotoGalleryHandler, featureManager: FeatureManager,
) : TimelineRowViewHolder(binding.root)
