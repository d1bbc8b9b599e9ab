/*
 * Holds the text view of the widget_text layout. It binds no variables, so the inherited pass
 * changes nothing and callers set textView's text themselves.
 */
package app.binding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.quaranix.barmherzigebrueder.engage.android.R

/** Binding for widget_text: the widget's text. */
class TextWidgetBinding(root: View) : PlainWidgetBinding(root) {
    val textView: TextView = root.findViewById(R.id.textView)

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            TextWidgetBinding(inflater.inflate(R.layout.widget_text, parent, false))
    }
}
