package app.urls

import android.content.res.Resources

/** These dp in pixels, on this device. */
fun Int.dpToPx(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
