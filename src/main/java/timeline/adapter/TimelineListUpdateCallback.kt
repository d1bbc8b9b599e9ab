package timeline.adapter

import androidx.recyclerview.widget.ListUpdateCallback

/**
 * Tells [adapter] of changes to its submitted list, moved past the create-item header when that
 * shows.
 */
class TimelineListUpdateCallback(private val adapter: TimelineAdapter) : ListUpdateCallback {

    private val shift get() = if (adapter.timelinePermissions.canCreateItem) 1 else 0

    override fun onInserted(position: Int, count: Int) = adapter.notifyItemRangeInserted(position + shift, count)

    override fun onRemoved(position: Int, count: Int) = adapter.notifyItemRangeRemoved(position + shift, count)

    override fun onMoved(fromPosition: Int, toPosition: Int) = adapter.notifyItemMoved(fromPosition + shift, toPosition + shift)

    override fun onChanged(position: Int, count: Int, payload: Any?) =
        adapter.notifyItemRangeChanged(position + shift, count, payload)
}
