package app.channellist

import androidx.recyclerview.selection.ItemKeyProvider
import androidx.recyclerview.widget.RecyclerView

/**
 * Maps the channel list's positions to channel ids and back, for the selection tracker.
 */
class ChannelKeyProvider(private val recyclerView: RecyclerView) : ItemKeyProvider<String>(SCOPE_MAPPED) {

    private val channels get() = (recyclerView.adapter as ChannelsAdapter).currentList

    override fun getKey(position: Int) = channels?.getOrNull(position)?.id()

    override fun getPosition(key: String) = channels?.indexOfFirst { it?.id() == key } ?: RecyclerView.NO_POSITION
}
