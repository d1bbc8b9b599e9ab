/*
 * Adds a 4 dp gap above and below every message, so neighbouring messages sit 8 dp apart; the
 * pixel size is computed once.
 */
package app.channel

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.pxFromDp

/**
 * Keeps a small gap between the chat's messages.
 */
class MessageSpacing(activity: ChannelActivity) : RecyclerView.ItemDecoration() {
    private val gap = activity.pxFromDp(4)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.set(0, gap, 0, gap)
    }
}
