package timeline

import app.binding.PostItemBinding
import app.listeners2.ClickHandler
import data.TimelineItem
import timeline.adapter.OnClickSender
import timeline.adapter.TimelineClickHandler
import timeline.adapter.TimelineRowViewHolder

/*
 * The feed's entries for what others did: a reply, a comment, a reaction, a like. Each shows its
 * author over its text; a tap opens the item through [itemListener], and on a comment or a
 * reaction a tap on the author opens the author through [presenter].
 */

/** A reply: a tap on the row opens it (case 7, set by the adapter), and so does a tap on its text. */
class ReplyItemViewHolder(
    binding: PostItemBinding,
    @JvmField val itemListener: TimelineClickHandler,
) : TimelineRowViewHolder(binding.root) {

    override fun bind(item: TimelineItem?) {
        super.bind(item)
        textView?.setOnClickListener(ClickHandler(12, item, this))
    }
}

class CommentItemViewHolder(
    binding: PostItemBinding,
    @JvmField val itemListener: TimelineClickHandler,
    @JvmField val presenter: OnClickSender,
) : TimelineRowViewHolder(binding.root) {

    override fun bind(item: TimelineItem?) {
        super.bind(item)
        root.setOnClickListener(ClickHandler(10, item, this))
        authorView?.setOnClickListener(item?.let { ClickHandler(11, this, it.post) })
    }
}

class ReactionItemViewHolder(
    binding: PostItemBinding,
    @JvmField val itemListener: TimelineClickHandler,
    @JvmField val presenter: OnClickSender,
) : TimelineRowViewHolder(binding.root) {

    override fun bind(item: TimelineItem?) {
        super.bind(item)
        root.setOnClickListener(ClickHandler(13, item, this))
        authorView?.setOnClickListener(item?.let { ClickHandler(14, this, it.post) })
    }
}

class LikeItemViewHolder(
    binding: PostItemBinding,
    @JvmField val itemListener: TimelineClickHandler,
) : TimelineRowViewHolder(binding.root) {

    override fun bind(item: TimelineItem?) {
        super.bind(item)
        root.setOnClickListener(ClickHandler(15, item, this))
    }
}
