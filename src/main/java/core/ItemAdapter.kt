package core

import androidx.lifecycle.LifecycleOwner
import androidx.paging.PagedList
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import data.TimelineItem
import holder.TimelineViewHolder

/**
 * Base of the paged timeline lists: they take pages through [submitList], and a tap on a row hands
 * the row's item to its listener.
 */
abstract class ItemAdapter(
    @Suppress("UNUSED_PARAMETER") diffCallback: DiffUtil.ItemCallback<*>,
    @Suppress("UNUSED_PARAMETER") owner: LifecycleOwner,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    fun interface OnItemClick {
        fun onClick(item: TimelineItem?)
    }

    abstract fun submitList(list: PagedList<*>)

    fun setItemClickListener(holder: TimelineViewHolder, listener: OnItemClick) {
        holder.root.setOnClickListener { listener.onClick(holder.timelineItem) }
    }
}
