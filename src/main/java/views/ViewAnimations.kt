package views

import android.view.View

/**
 * Fades the view out, starting after [delay] ms, then gives it [visibility] (gone or invisible).
 * [defaults] marks the arguments that the caller left at their defaults, as compiled calls pass
 * it; the arguments given are used as they are.
 */
fun View.animateOut(delay: Long, visibility: Int, @Suppress("UNUSED_PARAMETER") defaults: Int) {
    animate().cancel()
    animate().alpha(0f).setStartDelay(delay).setDuration(FADE_OUT_MS).withEndAction {
        this.visibility = visibility
        alpha = 1f
    }
}

private const val FADE_OUT_MS = 200L
