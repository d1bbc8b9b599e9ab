/*
 * Watches the channel selection and keeps the action mode in step with it. It opens the mode when
 * the selection goes from empty to non-empty, closes it when the selection empties, and updates
 * the badge count on every change.
 */
package app.channellist

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.selection.SelectionTracker
import pc.FeatureManager

internal class ChannelActionModeSession(
    val adapter: ChannelsAdapter,
    channelListFragment: ChannelListFragment,
    featureManager: FeatureManager
) : SelectionTracker.SelectionObserver<String>() {

    var selectedCount = 0
    var badgeView: TextView? = null
    val fragment: AbstractChannelListFragment = channelListFragment
    val canMute = featureManager.isChannelMuteEnabled()
    val canPin = featureManager.isChannelPinEnabled()

    override fun onSelectionChanged() {
        val selection = adapter.selectionTracker?.selection
        val count = selection?.size() ?: 0

        badgeView?.text = if (count > 0) count.toString() else ""

        // selectedCount holds the previous size, so only these transitions start or finish the
        // mode. For example, going from 2 to 3 only refreshes the badge and menu.
        if (count > 0 && selectedCount == 0) {
            val activity = fragment.requireActivity() as AppCompatActivity
            fragment.actionMode = activity.delegate.startSupportActionMode(ChannelActionModeCallback(this, selection))
        } else if (count == 0 && selectedCount > 0) {
            finishActionMode()
        }

        fragment.actionMode?.invalidate()
        // Updated last, after the comparisons above have used the old value.
        selectedCount = count
    }

    fun finishActionMode() {
        fragment.actionMode?.finish()
        fragment.actionMode = null
        adapter.selectionTracker?.clearSelection()
    }
}
