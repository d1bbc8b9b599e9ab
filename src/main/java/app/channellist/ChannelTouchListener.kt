/*
 * Maps a touch point to the row view under it, wrapped in ChannelTouchTarget, and gives null when
 * no row lies there.
 */
package app.channellist

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

class ChannelTouchListener(private val recyclerView: RecyclerView) : com.bumptech.glide.e_2() {

    override fun itemDetailsAt(event: MotionEvent) = recyclerView.findChildViewUnder(event.x, event.y)?.let { ChannelTouchTarget(recyclerView.getChildViewHolder(it) as ChannelsViewHolder) }
}
