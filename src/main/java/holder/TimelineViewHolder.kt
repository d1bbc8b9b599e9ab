package holder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import data.TimelineItem

/**
 * A row of the timeline list: [root] is its view, [timelineItem] the item last bound.
 */
abstract class TimelineViewHolder(@JvmField val root: View) : RecyclerView.ViewHolder(root) {

    @JvmField var timelineItem: TimelineItem? = null

    open fun bind(item: TimelineItem?) {
        timelineItem = item
    }
}
