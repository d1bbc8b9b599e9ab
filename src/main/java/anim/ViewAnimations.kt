package anim

import android.view.View

/**
 * Fades [view] in over [duration] ms, making it visible first.
 */
fun showAnimated(view: View, duration: Long) {
    view.animate().cancel()
    view.alpha = 0f
    view.visibility = View.VISIBLE
    view.animate().alpha(1f).setDuration(duration)
}

/**
 * Fades [view] out over [duration] ms, then gives it [visibility] (gone or invisible).
 */
fun hideAnimated(view: View, duration: Int, visibility: Int) {
    view.animate().cancel()
    view.animate().alpha(0f).setDuration(duration.toLong()).withEndAction {
        view.visibility = visibility
        view.alpha = 1f
    }
}
