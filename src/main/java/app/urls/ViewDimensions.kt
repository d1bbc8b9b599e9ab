package app.urls

import android.view.View
import app.ui.pxFromDp

/**
 * [dp] in pixels on this view's screen.
 */
fun View.dpToPx(dp: Int): Int = context.pxFromDp(dp)

/**
 * [dp] in pixels on this context's screen.
 */
fun android.content.Context.dpToPx(dp: Int): Int = pxFromDp(dp)
