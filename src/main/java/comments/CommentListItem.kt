package comments

import com.quaranix.messenger.android.io.model.receive.AttachmentResponse
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import entity.Sender
import recycler.ListItem

/**
 * One row of a comments list: the [comment], its [author] (empty when the server sent none) and
 * the same author as the [sender] that profiles and reactions are opened for.
 */
data class CommentListItem(val comment: CommentResponse) : ListItem {
    val author: SenderItemResponse get() = comment.author ?: SenderItemResponse()
    val sender: Sender? get() = comment.author?.id?.let { Sender(it, author.displayName, null, author.typeName, null, author.displayName) }
    val mentions: List<SenderItemResponse> get() = emptyList()
    val attachments: List<AttachmentResponse> get() = comment.attachments.orEmpty()
}

/**
 * Something that can be commented on (a timeline item, a news item): comments are stored and
 * fetched under its [id]; [title] heads its comments, [targetType] is what the server calls it.
 * [canComment] is false when commenting on it is locked. [likes] (the signed-in user's among
 * them) and [commentCount] are the backend's counts of it, where they are known.
 */
interface Commentable : java.io.Serializable {
    val id: String
    val title: String?
    val targetType: String
    val canComment: Boolean
    val likes: LikeCountResponse? get() = null
    val commentCount: Int? get() = null
}
