package diff

import androidx.recyclerview.widget.DiffUtil
import data.TimelineItem

/** Two timeline rows are the same item when their posts' ids are equal. */
class TimelineDiffCallback : DiffUtil.ItemCallback<TimelineItem>() {
    override fun areItemsTheSame(oldItem: TimelineItem, newItem: TimelineItem) = oldItem.post.id == newItem.post.id

    override fun areContentsTheSame(oldItem: TimelineItem, newItem: TimelineItem) = oldItem == newItem
}
