package app.urls

import android.content.res.Resources

/** These dp in pixels, on this device. */
fun Int.toDP(): Int = (this * Resources.getSystem().displayMetrics.density).toInt()
