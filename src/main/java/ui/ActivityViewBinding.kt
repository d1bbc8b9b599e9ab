package ui

import android.app.Activity
import android.view.View
import android.view.ViewGroup

/** The binding of the activity's content view, made by [bind] on first use. */
fun <B> Activity.bindLazy(bind: (View) -> B): Lazy<B> =
    lazy { bind(findViewById<ViewGroup>(android.R.id.content).getChildAt(0)) }
