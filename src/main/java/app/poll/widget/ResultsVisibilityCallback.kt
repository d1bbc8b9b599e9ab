package app.poll.widget

import databinding.WidgetPollBinding

/**
 * Shows or hides a poll's results in its options list when their visibility changes; [kind]
 * tells the app's callbacks apart.
 */
class ResultsVisibilityCallback(private val holder: PollWidgetViewHolder, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(visible: Boolean) {
        (holder.binding as WidgetPollBinding).optionsList.adapter?.notifyDataSetChanged()
    }
}
