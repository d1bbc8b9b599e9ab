/*
 * Drives the contextual action bar for selected channels. onCreateActionMode inflates the menu and
 * installs a count badge that the session keeps. onPrepareActionMode shows mute/unmute and
 * pin/unpin according to the selected rows. onActionItemClicked applies the chosen action and ends
 * the mode through the session. Every menu step reads the selection handed in at construction, and
 * a null selection makes each visibility check false.
 */
package app.channellist

import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.view.ActionMode
import androidx.recyclerview.selection.Selection
import com.quaranix.barmherzigebrueder.engage.android.R
import extensions.getColorCompat
import kotlinx.coroutines.launch

internal class ChannelActionModeCallback(private val session: ChannelActionModeSession, private val selection: Selection<String>?) : ActionMode.Callback {

    /**
     * Runs each time the session invalidates the mode, so menu visibility keeps up with the
     * selection.
     */
    override fun onPrepareActionMode(actionMode: ActionMode?, menu: Menu?): Boolean {
        val pinSelection = selection?.toList()
        // True when at least one selected row has pinPosition 0. For example, selected rows at
        // positions 0 and 3 give true, so Pin shows and Unpin hides.
        val isAnyUnpinnedChannel = session.adapter.currentList?.any {
            pinSelection?.contains(it.id()) == true && it.details.membership().pinPosition == 0
        } == true
        val muteSelection = selection?.toList()
        // A muted value of null counts as unmuted, so Mute shows if any selected channel is not
        // explicitly muted.
        val isAnyUnmutedChannel = session.adapter.currentList?.any {
            muteSelection?.contains(it.id()) == true && it.details.channel().muted != true
        } == true
        menu?.findItem(R.id.channelActionMute)?.isVisible = isAnyUnmutedChannel && session.canMute
        // Each pair is exclusive: Unmute shows only when every selected row is muted, and a
        // disabled feature hides both items.
        menu?.findItem(R.id.channelActionUnmute)?.isVisible = !isAnyUnmutedChannel && session.canMute
        menu?.findItem(R.id.channelActionPin)?.isVisible = isAnyUnpinnedChannel && session.canPin
        menu?.findItem(R.id.channelActionUnpin)?.isVisible = !isAnyUnpinnedChannel && session.canPin
        return false
    }

    /**
     * Returning true lets the mode start. The session opens it on the first selection, so the
     * badge starts at that selection's size (more than one for a band or restored selection).
     */
    override fun onCreateActionMode(actionMode: ActionMode, menu: Menu?) =
        true.apply {
            actionMode.menuInflater?.inflate(R.menu.action_menu_channel_list, menu)
            val textView = TextView(session.fragment.requireContext(), null, 0, R.style.TextStyle_Engage_ScreenTitle_Inverted)
            textView.text = "${selection?.size() ?: 1}"
            textView.setTextColor(session.fragment.requireActivity().getColorCompat(R.color.text_color_white))
            // The session keeps this view so onSelectionChanged() can rewrite the count on later
            // selection changes.
            session.badgeView = textView
            actionMode.customView = textView
        }

    /**
     * Runs however the mode ends. Clearing the selection lets the session see a count of zero.
     */
    override fun onDestroyActionMode(actionMode: ActionMode?) { session.adapter.selectionTracker?.clearSelection() }

    /**
     * Always returns true, so every click counts as handled, including item ids not matched below.
     */
    override fun onActionItemClicked(actionMode: ActionMode?, menuItem: MenuItem?) =
        true.apply {
            when (menuItem?.itemId) {
                R.id.channelActionMute ->            { session.fragment.changeMuteState(session.adapter.mapSelection(selection) { true })
                                                       session.finishActionMode()
                }
                R.id.channelActionUnmute ->          { session.fragment.changeMuteState(session.adapter.mapSelection(selection) { false })
                                                       session.finishActionMode()
                }
                // The ids are copied to a list before finishActionMode clears the tracker, so the
                // launched coroutine pins the channels that were selected at click time.
                R.id.channelActionPin ->             { val viewModel = session.fragment.channelListViewModel()
                                                       val ids = selection?.toList()
                                                       viewModel.launch { viewModel.pinChannels(ids) }
                                                       session.finishActionMode()
                }
                R.id.channelActionUnpin ->           { val viewModel = session.fragment.channelListViewModel()
                                                       val ids = selection?.toList()
                                                       viewModel.launch { viewModel.unpinChannels(ids) }
                                                       session.finishActionMode()
                }
            }
        }
}
