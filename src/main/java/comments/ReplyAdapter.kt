/*
 * Shows a header row with the comment count at position 0 and the paged comments after it. An
 * AsyncPagedListDiffer holds the pages and diffs each new list in the background; its update
 * callbacks are shifted by one so positions skip the header. Comment rows are CommentViewHolders
 * with the fragment in every listener role. They list their files through a
 * CommentAttachmentsAdapter that also downloads through the fragment.
 */
package comments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.paging.AsyncPagedListDiffer
import androidx.paging.PagedList
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import app.binding.CommentItemBinding
import app.image.glide.ImageLoader
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.AttachmentResponse
import io.noties.markwon.Markwon
import likes.knownReactions

/**
 * The comments of a commentable, page by page, under a header row with their count. Each comment
 * row reports its taps to [fragment]; the comment [highlight]ed shows marked.
 */
class ReplyAdapter(private val fragment: CommentsFragment) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both flags are read only when a comment holder is created, so a change reaches only the rows
     * created afterwards.
     */
    var reactionsEnabled = false
    var showReplies = true

    var commentCount: Int = 0
        set(value) {
            field = value
            // Only the header shows the count, so only position 0 is rebound.
            notifyItemChanged(0)
        }

    private var highlighted: String? = null

    /**
     * Lazy so that requireContext runs on first use, when rows are created, and not while the
     * adapter is being built.
     */
    private val component by lazy { App.component(fragment.requireContext()) }
    private val markwon by lazy { Markwon.create(fragment.requireContext()) }

    /**
     * Differ positions count comments only, and each is moved up by one for the header. For
     * example, a comment inserted at index 0 is announced at adapter position 1.
     */
    private val differ = AsyncPagedListDiffer(object : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) = notifyItemRangeInserted(position + 1, count)
        override fun onRemoved(position: Int, count: Int) = notifyItemRangeRemoved(position + 1, count)
        override fun onMoved(fromPosition: Int, toPosition: Int) = notifyItemMoved(fromPosition + 1, toPosition + 1)
        override fun onChanged(position: Int, count: Int, payload: Any?) = notifyItemRangeChanged(position + 1, count, payload)
    }, AsyncDifferConfig.Builder(DIFF).build())

    fun submitList(list: PagedList<CommentListItem>?) = differ.submitList(list)

    /** Marks the comment [commentId] and shows it. */
    fun highlight(commentId: String) {
        highlighted = commentId
        // Rebinds positions 1 through itemCount, which is every comment row, so the old mark
        // clears and the new one shows; the header is left out.
        notifyItemRangeChanged(1, differ.itemCount)
    }

    /**
     * One more than the number of comments, so an empty or null list still shows the header.
     */
    override fun getItemCount() = differ.itemCount + 1

    override fun getItemViewType(position: Int) = if (position == 0) HEADER else COMMENT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        if (viewType == HEADER) {
            return object : RecyclerView.ViewHolder(inflater.inflate(R.layout.item_comments_header, parent, false)) {}
        }
        val binding = CommentItemBinding.inflate(inflater, parent, false)
        binding.attachmentsView.adapter = CommentAttachmentsAdapter(fragment)
        return CommentViewHolder(
            binding, ImageLoader(parent.context), component.sharedPrefsStorage, markwon, fragment, fragment, fragment,
            showReplies, false, component.translationsRepository, fragment, fragment,
            if (reactionsEnabled) knownReactions else null, component.featureManager
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CommentViewHolder) {
            // position - 1 undoes the header offset. getItem may give null for a page not loaded
            // yet, and it makes the paged list load around that index.
            val item = differ.getItem(position - 1)
            holder.bind(item)
            // Color 0 is transparent, which also clears the mark on a recycled row that was
            // highlighted before.
            holder.itemView.setBackgroundColor(
                if (item != null && item.comment.id == highlighted) {
                    ContextCompat.getColor(holder.itemView.context, R.color.comment_highlight)
                } else 0
            )
        } else {
            (holder.itemView as TextView).text = holder.itemView.resources.getQuantityString(
                R.plurals.comments_count, commentCount, commentCount
            )
        }
    }

    companion object {
        private const val HEADER = 0
        private const val COMMENT = 1

        private val DIFF = object : DiffUtil.ItemCallback<CommentListItem>() {
            // Rows match by comment id; a matched row is rebound only when its CommentListItem is
            // not equal to the old one.
            override fun areItemsTheSame(oldItem: CommentListItem, newItem: CommentListItem) = oldItem.comment.id == newItem.comment.id
            override fun areContentsTheSame(oldItem: CommentListItem, newItem: CommentListItem) = oldItem == newItem
        }
    }
}

/** The files attached to a comment, by name; a tap downloads one through [listener]. */
class CommentAttachmentsAdapter(private val listener: AttachmentListener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var attachments: List<AttachmentResponse> = emptyList()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount() = attachments.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_comment_attachment, parent, false)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val attachment = attachments[position]
        (holder.itemView as TextView).text = attachment.name
        // An attachment without a uid does nothing on tap; otherwise the path is built from the
        // uid, so uid abc gives /api/files/abc.
        holder.itemView.setOnClickListener { _: View ->
            attachment.uid?.let { listener.onDownload("/api/files/$it", attachment.name) }
        }
    }
}
