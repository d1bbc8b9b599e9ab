/*
 * Binds one comment row: bind casts the item to CommentListItem and fills the body, author,
 * avatar, reply controls, options menu, timestamp, reported and removed banners, like button and
 * translate toggle. The comment's reported, deleted and permission fields decide which controls
 * are visible. The showReplies and nestedReplies flags switch the reply controls between top-level
 * and nested lists. Each click goes to a listener built from this holder, the item and a fixed
 * index, so each view can be told apart. User-facing strings come from translationsRepository,
 * either as plain strings or as LiveData set on the binding.
 */
package comments

import android.view.View
import androidx.camera.extensions.internal.sessionprocessor.TextViewHelpers
import androidx.core.view.isVisible
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.receive.SocialReaction
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import contacts.ChannelContact
import app.binding.CommentItemBinding
import extensions.displayRelevantText
import extensions.setVisible
import extensions.toVisibility
import pc.FeatureManager
import app.image.glide.ImageLoader
import java.text.NumberFormat
import java.util.Calendar
import java.util.Locale
import kotlin.math.abs
import likes.bindLikeReactions
import likes.reactionResId
import wc.LinkClickHandler
import recycler.ItemViewHolder
import recycler.ListItem
import timeline.adapter.OnClickSender
import xf.SharedPrefsStorage
import fg.TranslationsRepository
import androidx.core.content.ContextCompat

class CommentViewHolder(
    val binding: CommentItemBinding,
    val imageLoader: ImageLoader,
    val sharedPrefsStorage: SharedPrefsStorage,
    val markwon: io.noties.markwon.Markwon,
    val linkClickedHandler: LinkClickHandler,
    val onClickSender: OnClickSender,
    val fragment: androidx.fragment.app.Fragment,
    val showReplies: Boolean,
    val nestedReplies: Boolean,
    val translationsRepository: TranslationsRepository,
    val commentReplyClickHandler: CommentReplyClickHandler,
    val onTranslateComment: OnTranslateCommentListener,
    val reactions: List<SocialReaction>?,
    val featureManager: FeatureManager
) : ItemViewHolder(binding.root) {

    override fun bind(item: ListItem?) {
        // Integer formatter for the default locale, used only for the number in the replies label,
        // for example 1234 becomes "1,234" in an English locale.
        val nf = NumberFormat.getIntegerInstance()
        // A null item returns early. A non-null item of any other type makes this cast throw
        // ClassCastException.
        item as CommentListItem?
        if (item == null) return

        binding.bodyView.run {
            // Only reported == true hides the body; null or false shows it.
            visibility = if (item.comment.reported == true) View.GONE else View.VISIBLE
            // The translated or original text is chosen by isTranslated. If the chosen text is
            // null the body is empty and the other version is not used.
            text = if (item.comment.isTranslated) {
                item.comment.translatedText?.let { markwon.toMarkdown(it) } ?: ""
            } else {
                item.comment.text?.let { markwon.toMarkdown(it) } ?: ""
            }

            // allow for links/hashtags etc.
            displayRelevantText(item.mentions, linkClickedHandler, itemView)
            setLinkTextColor(ContextCompat.getColor(itemView.context, R.color.action_color))
        }

        // Deleted comments show the translated removed-user placeholder instead of the author's
        // name.
        binding.authorView.text =
            if (item.comment.deleted) translationsRepository.translate(R.string.removed_comment_username) else item.author.displayName

        // The adapter is cast to CommentAttachmentsAdapter, so any other adapter type throws here.
        binding.attachmentsView.run {
            visibility = if (item.comment.reported == true) View.GONE else View.VISIBLE
            (adapter as CommentAttachmentsAdapter).attachments = item.attachments
        }

        val author = item.author
        // The avatar contact is a copy of the empty contact with the author's fields, and a null
        // display name or subtitle becomes "".
        imageLoader.loadAvatar(
            ChannelContact.EMPTY.copy(
                id = author.id,
                title = author.displayName ?: "",
                subtitle = author.subtitle ?: "",
                fallbackTitle = author.fallbackTitle,
                avatar = author.imageUrls.avatar,
                typeName = author.typeName
            ),
            binding.avatarBinding.avatarImage,
            binding.avatarBinding.avatarPlaceholder
        )

        // The avatar and the author name share one listener class and are told apart by index 0
        // and 1.
        binding.avatarBinding.avatarImage
            .setOnClickListener(ReplyClickListener(this, author, 0))
        binding.authorView.setOnClickListener(ReplyClickListener(this, author, 1))

        binding.replyView.run {
            // The reported flag must be exactly false, so a null reported flag also hides the
            // reply button, as does a deleted comment.
            visibility = (showReplies &&
                    item.comment.reported == false &&
                    item.comment.deleted == false).toVisibility()
            setOnClickListener(ActionClickListener(this@CommentViewHolder, item, 0))
        }
        val replies = item.comment.replyCount
        binding.showRepliesView.setOnClickListener(ActionClickListener(this, item, 1))
        // takeIf yields null when the count is null or any condition fails. For example, 3 replies
        // in a non-nested list on a comment that is neither reported nor deleted shows the button,
        // and 0 replies hides it.
        binding.showRepliesView.isVisible = (replies?.takeIf {
            it > 0 &&
                    showReplies &&
                    !nestedReplies &&
                    item.comment.reported != true &&
                    item.comment.deleted == false
        } != null)
        // The label is built whenever a count exists, even if the button is hidden. The plural
        // form follows the count and the shown number is formatted by nf.
        binding.showRepliesText =
            if (replies != null) translationsRepository.getQuantityStringLiveData(
                R.plurals.shared_show_replies,
                replies.toInt(),
                nf.format(replies)
            ) else null

        // True only when reported is exactly false, not null.
        val canDelete = item.comment.reported == false
        val isItemComment = item.comment.targetType?.value == TargetTypeEnum.COMMENT.value
        val hasDeletePermission = item.comment.permissions?.delete == true
        val hasReportPermission = item.comment.permissions?.report == true
        val hasDeleteOrReportPermission = hasDeletePermission || hasReportPermission
        val canPerformNestedAction = nestedReplies && canDelete && isItemComment
        val canPerformNormalAction = !nestedReplies && canDelete
        // Taken together, the menu is shown only when reported is false, the comment has delete or
        // report permission, and either the list is not nested or the target type is COMMENT. For
        // example, nested, target COMMENT, report permission only and not reported gives
        // canDisableMore false and canPerformNestedAction true, so the menu is shown.
        val canDisableMore = !hasDeleteOrReportPermission || (nestedReplies && !isItemComment)
        val shouldDisableMore = canDisableMore || !(canPerformNestedAction || canPerformNormalAction)
        if (shouldDisableMore) binding.moreOptionsView.visibility = View.GONE
        else {
            binding.moreOptionsView.run {
                visibility = View.VISIBLE
                // The first argument is always true here, because this branch runs only when one
                // of those two flags is true.
                setOnClickListener(
                    MoreOptionsClickListener(
                        canPerformNestedAction || canPerformNormalAction,
                        hasDeletePermission,
                        hasReportPermission,
                        this@CommentViewHolder,
                        item
                    )
                )
            }
        }

        // Liking needs both the comment's like permission and the stored like preference.
        val canLike = item.comment.permissions?.like == true && sharedPrefsStorage.isLikeEnabled()

        // timestamp
        val resources = itemView.context.resources
        // abs makes a creation time in the future count like one in the past. For example, 90
        // minutes is 5,400,000 ms, which is at least 3,600,000 and below 86,400,000, so it shows
        // as 1 hour.
        val elapsed = abs(Calendar.getInstance().timeInMillis - item.comment.created)
        val timestampTextDate = when {
            elapsed < 60000L -> resources.getString(R.string.shared_just_now)
            elapsed < 3600000L -> (elapsed / 60000L).toInt()
                .let { resources.getQuantityString(R.plurals.date_time_format_minutes_ago, it, it) }
            elapsed < 86400000L -> (elapsed / 3600000L).toInt()
                .let { resources.getQuantityString(R.plurals.date_time_format_hours, it, it) }
            elapsed < 604800000L -> (elapsed / 86400000L).toInt()
                .let { resources.getQuantityString(R.plurals.date_time_format_days, it, it) }
            elapsed < 2419200000L -> (elapsed / 604800000L).toInt()
                .let { resources.getQuantityString(R.plurals.date_time_format_weeks, it, it) }
            // A month here is 4 weeks and a year is 365 days. For example, 30 days is
            // 2,592,000,000 ms, which divided by 2,419,200,000 gives 1 month.
            elapsed < 31536000000L -> (elapsed / 2419200000L).toInt()
                .let { resources.getQuantityString(R.plurals.date_time_format_months, it, it) }
            else -> (elapsed / 31536000000L).toInt()
                .let { resources.getQuantityString(R.plurals.date_time_format_years, it, it) }
        }
        binding.timestampView.run {
            text = timestampTextDate
            visibility = View.VISIBLE
        }
        // The reported banner is suppressed for deleted comments, so the removed banner takes its
        // place.
        binding.reportedBinding.reportedView.visibility =
            (item.comment.reported == true && item.comment.deleted == false).toVisibility()
        binding.reportedBinding.reportedText = translationsRepository.getStringLiveData(R.string.comments_reported)

        binding.removedBinding.removedView.visibility = item.comment.deleted.toVisibility()
        binding.removedBinding.removedText = translationsRepository.getStringLiveData(R.string.comments_removed)

        binding.likeView.run {
            setOnClickListener(ActionClickListener(this@CommentViewHolder, item, 2))
            // A long press on the like view passes that view itself to the listener so it can act
            // on it.
            setOnLongClickListener(LikeLongClickListener(0, this@CommentViewHolder, this, item))

            binding.likeBinding.reactionsContainer.setOnClickListener(
                ActionClickListener(
                    this@CommentViewHolder,
                    item,
                    3
                )
            )

            val likeCountResponse = item.comment.likeCount
            // With count data the button reflects the sender's own reaction. Without it the button
            // falls back to a neutral outlined like.
            if (likeCountResponse != null) {
                binding.likeBinding.likeCountText.text = likeCountResponse.count.toString()

                bindLikeReactions(
                    Triple(
                        binding.likeBinding.reactionIconOne,
                        binding.likeBinding.reactionIconTwo,
                        binding.likeBinding.reactionIconThree
                    ),
                    likeCountResponse,
                    reactions,
                    itemView.context,
                )

                // The reaction icons show only when liking is allowed, at least one like exists
                // and the comment is not reported.
                binding.likeBinding.reactionsContainer.isVisible =
                    canLike && likeCountResponse.count > 0 && item.comment.reported != true

                // The action colour marks that the current sender has liked the comment.
                setTextColor(
                    ContextCompat.getColor(
                        itemView.context,
                        if (likeCountResponse.likedBySender) R.color.action_color else R.color.subtitle_color
                    )
                )

                isVisible = item.comment.reported != true && canLike

                // Null when the sender has no reaction, the reactions list is null or no entry has
                // that type.
                val ownReaction = reactions?.firstOrNull { r ->
                    r.reactionType == likeCountResponse.senderReaction
                }

                // The label is the translated resource for the sender's reaction, or for "LIKE"
                // when there is none. If no resource exists, the reaction type is capitalised, for
                // example "LOVE" becomes "Love", and it may end up null.
                TextViewHelpers.styleLikeButton(
                    this.context,
                    likeCountResponse.likedBySender,
                    likeCountResponse.senderReaction,
                    this,
                    reactions,
                    reactionResId(likeCountResponse.senderReaction ?: "LIKE")
                        ?.let { translationsRepository.translate(it) }
                        ?: ownReaction?.reactionType?.lowercase(Locale.ROOT)
                            ?.replaceFirstChar { it.uppercase(Locale.ROOT) },
                    ownReaction?.color,
                    true
                )
            } else {
                this.setCompoundDrawablesRelativeWithIntrinsicBounds(
                    /* start = */
                    R.drawable.ic_thumbs_up_outlined,
                    /* top = */
                    0,
                    /* end = */
                    0,
                    /* bottom = */
                    0
                )

                // Uses the like resource when reactionResId knows "LIKE", otherwise the default
                // like string.
                val likeString = reactionResId("LIKE")
                val resource = likeString ?: R.string.social_reactions_type_like
                text = translationsRepository.translate(resource)
                setTextColor(ContextCompat.getColor(itemView.context, R.color.n200))
                binding.likeBinding.reactionsContainer.isVisible = false
                isVisible = item.comment.reported != true && canLike
            }
        }

        val showTranslate = item.comment.translatable

        binding.translateView.run {
            setVisible(showTranslate)
            // The translate toggle uses index 4, and its text switches to show-original once the
            // comment is translated.
            setOnClickListener(ActionClickListener(this@CommentViewHolder, item, 4))
            text =
                if (item.comment.isTranslated) translationsRepository.translate(R.string.show_original) else translationsRepository.translate(
                    R.string.translate
                )
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
