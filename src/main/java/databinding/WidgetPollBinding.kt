/*
 * Holds the views of an inflated poll widget, each found once at construction, on top of what
 * PlainWidgetBinding keeps of the root.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.binding.PlainWidgetBinding
import com.quaranix.barmherzigebrueder.engage.android.R

/** Binding for widget_poll: the question, description, badges and options. */
class WidgetPollBinding(root: View) : PlainWidgetBinding(root) {
    val title: TextView = root.findViewById(R.id.title)
    val description: TextView = root.findViewById(R.id.description)
    val pollClosed: View = root.findViewById(R.id.pollClosed)
    val anonymous: View = root.findViewById(R.id.anonymous)
    val maxVotes: TextView = root.findViewById(R.id.maxVotes)
    val optionsList: RecyclerView = root.findViewById(R.id.optionsList)

    companion object {
        // attachToRoot is false: parent only supplies layout parameters, and the caller must add
        // the returned root view itself.
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?) =
            WidgetPollBinding(inflater.inflate(R.layout.widget_poll, parent, false))
    }
}
