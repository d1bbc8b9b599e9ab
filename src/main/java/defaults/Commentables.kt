package defaults

import comments.Commentable
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum

/** A commentable given by its values. */
data class CommentableItem(
    override val id: String,
    override val title: String? = null,
    override val targetType: String = TargetTypeEnum.TIMELINE_ITEM.value,
    override val canComment: Boolean = true,
    override val likes: LikeCountResponse? = null,
    override val commentCount: Int? = null,
) : Commentable

/** What a comments screen shows before it is given its commentable: nothing, with no id. */
fun emptyCommentable(): Commentable = CommentableItem("")
