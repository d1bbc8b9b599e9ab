/*
 * An adapter observer recomputes visibility after each change, insert or remove notification.
 * setAdapter moves the observer from the old adapter to the new one, and setEmptyView swaps the
 * view that stands in.
 */
package com.quaranix.messenger.android.ui.recyclerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A list that shows its empty view instead of itself while its adapter has no items.
 */
class EmptyRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {

    private var emptyView: View? = null

    /**
     * Only these three notifications call update. Range-changed and moved notifications keep the
     * count as it is.
     */
    private val observer = object : AdapterDataObserver() {
        override fun onChanged() = update()
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = update()
        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = update()
    }

    override fun setAdapter(adapter: Adapter<*>?) {
        // Unregistering first stops a replaced adapter from toggling visibility later.
        this.adapter?.unregisterAdapterDataObserver(observer)
        super.setAdapter(adapter)
        adapter?.registerAdapterDataObserver(observer)
        update()
    }

    fun setEmptyView(view: View?) {
        emptyView = view
        update()
    }

    private fun update() {
        val empty = (adapter?.itemCount ?: 0) == 0
        emptyView?.visibility = if (empty) View.VISIBLE else View.GONE
        // With 0 items and no empty view set, the list stays VISIBLE rather than leaving a blank
        // space.
        visibility = if (empty && emptyView != null) View.GONE else View.VISIBLE
    }
}
