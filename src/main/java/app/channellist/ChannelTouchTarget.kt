package app.channellist

import androidx.recyclerview.selection.ItemDetailsLookup

/**
 * The channel row under a touch, for the selection tracker: its position and channel id.
 */
class ChannelTouchTarget(private val holder: ChannelsViewHolder) : ItemDetailsLookup.ItemDetails<String>() {
    override fun getPosition() = holder.bindingAdapterPosition
    override fun getSelectionKey() = holder.boundItem?.id()
}
