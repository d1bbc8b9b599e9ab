package app.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spaces a vertical list's items: [spacing] px between them, above the first one too when
 * [includeEdge]; [horizontal] px at both sides.
 */
class ItemSpacing(private val horizontal: Int, private val includeEdge: Boolean, private val spacing: Int) :
    RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val first = parent.getChildAdapterPosition(view) == 0
        outRect.set(horizontal, if (first && !includeEdge) 0 else spacing, horizontal, 0)
    }
}
