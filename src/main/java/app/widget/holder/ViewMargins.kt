package app.widget.holder

import android.view.View
import android.view.ViewGroup

/** Sets this view's start and end margins, in pixels. */
fun View.setHorizontalMargins(start: Int, end: Int) {
    (layoutParams as? ViewGroup.MarginLayoutParams)?.let {
        it.marginStart = start
        it.marginEnd = end
        layoutParams = it
    }
}
