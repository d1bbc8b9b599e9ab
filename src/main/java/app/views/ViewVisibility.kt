package app.views

import android.view.View
import android.widget.TextView

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

/** Shows [text], or hides this view when there is none. */
fun TextView.setTextOrHide(text: String?) {
    this.text = text
    setVisible(!text.isNullOrEmpty())
}

/** Runs [action] when [view] is tapped. */
fun setClickListener(action: () -> Unit, view: View) = view.setOnClickListener { action() }
