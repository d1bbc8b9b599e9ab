package comments

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.PopupMenu
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemActivity
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import entity.Sender

/** Takes the files of a comments list: picked to attach, or tapped to download. */
interface AttachmentListener {
    fun onFileSelected(uri: Uri)
    fun onDownload(downloadUrl: String, fileName: String?)
}

/** Takes the like and reply controls of a comment row. */
interface CommentReplyClickHandler {
    fun onLikeClick(commentItem: CommentListItem, pageUrl: String?)
    fun showLikes(item: CommentListItem?)
    fun showReactions(item: CommentListItem?)
}

/** Takes the choices of a comment row's more-options menu. */
interface MoreOptionsClickListener {
    fun onDeleteComment(commentId: String)

    companion object {
        /**
         * The click listener of a row's more-options button: a menu with "delete" when [canDelete]
         * and "report" (the report screen for the comment) when [canReport]; [canAct] says the row
         * may be acted on at all.
         */
        operator fun invoke(
            canAct: Boolean,
            canDelete: Boolean,
            canReport: Boolean,
            holder: CommentViewHolder,
            item: CommentListItem,
        ) = View.OnClickListener { view ->
            val menu = PopupMenu(view.context, view)
            if (canAct && canDelete) {
                menu.menu.add(0, R.id.commentDelete, 0, App.component(view.context).translationsRepository.translate(R.string.comments_delete))
            }
            if (canAct && canReport) menu.menu.add(0, R.id.reportItem, 0, R.string.report_title)
            menu.setOnMenuItemClickListener {
                if (it.itemId == R.id.commentDelete) {
                    (holder.fragment as MoreOptionsClickListener).onDeleteComment(item.comment.id)
                } else {
                    view.context.startActivity(
                        Intent(view.context, ReportItemActivity::class.java).putExtra("itemId", item.comment.id)
                            .putExtra("itemType", TargetTypeEnum.COMMENT).putExtra("reportUserOrPost", true)
                    )
                }
                true
            }
            menu.show()
        }
    }
}

/** Takes the comment action of a row: its translation shown or hidden. */
interface OnTranslateCommentListener {
    fun onCommentAction(item: CommentListItem)
}

/** A tap on a comment's author ([mode] 0: the avatar, 1: the name): opens the author. */
class ReplyClickListener(
    private val holder: CommentViewHolder,
    private val author: SenderItemResponse,
    @Suppress("unused") private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val id = author.id ?: return
        holder.onClickSender.onSenderClick(Sender(id, author.displayName, null, author.typeName, null, author.displayName))
    }
}

/**
 * A tap on a control of [item]'s row, by [mode]: 0 reply, 1 show the replies (the lists here show
 * no replies, so neither shows), 2 like, 3 the reactions, 4 translate.
 */
class ActionClickListener(
    private val holder: CommentViewHolder,
    private val item: CommentListItem,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            2 -> holder.commentReplyClickHandler.onLikeClick(item, null)
            3 -> holder.commentReplyClickHandler.showReactions(item)
            4 -> holder.onTranslateComment.onCommentAction(item)
        }
    }
}

/** A long press on [item]'s like button ([mode] 0): shows who liked it. */
class LikeLongClickListener(
    @Suppress("unused") private val mode: Int,
    private val holder: CommentViewHolder,
    @Suppress("unused") private val view: View,
    private val item: CommentListItem,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        holder.commentReplyClickHandler.showLikes(item)
        return true
    }
}
