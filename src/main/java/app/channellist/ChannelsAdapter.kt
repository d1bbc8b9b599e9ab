/*
 * Shows paged ChannelContact rows, matched by channel id and compared by equality. Each bind gives
 * ChannelsViewHolder the item and whether the selection tracker holds its id, then attaches the
 * listener built by clickListener. Placeholder rows, which are null, get neither a selection nor a
 * listener. mapSelection turns the tracker's selection into a map over the rows that are loaded.
 */
package app.channellist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagedListAdapter
import androidx.recyclerview.selection.Selection
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import zf.ChannelContact

/**
 * The channel list's rows: name, last message, unread count, and whether the channel is muted,
 * pinned or selected.
 */
class ChannelsAdapter : PagedListAdapter<ChannelContact, ChannelsViewHolder>(DIFF) {

    /**
     * While this is null, no row counts as selected.
     */
    var selectionTracker: SelectionTracker<String>? = null

    /**
     * Gives the click listener of a channel's row; taps go to the selection instead while something is selected.
     */
    var clickListener: ((ChannelContact) -> View.OnClickListener)? = null

    /**
     * Each selected channel's id with [value] of its row.
     */
    fun <T> mapSelection(selection: Selection<String>?, value: (ChannelContact) -> T): Map<String, T> {
        // A null selection gives an empty map, and selected ids without a loaded row are left out.
        // For example, selection {a, b} with only a loaded gives {a: value(a)}.
        val ids = selection?.toSet().orEmpty()
        return currentList.orEmpty().filterNotNull().filter { it.id() in ids }.associate { it.id() to value(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ChannelsViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_channel, parent, false))

    override fun onBindViewHolder(holder: ChannelsViewHolder, position: Int) {
        val item = getItem(position)
        holder.bind(item, item != null && selectionTracker?.isSelected(item.id()) == true)
        // The listener is set on every bind, and to null for placeholders, so a recycled row never
        // keeps the previous item's listener.
        holder.itemView.setOnClickListener(item?.let { clickListener?.invoke(it) })
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ChannelContact>() {
            override fun areItemsTheSame(oldItem: ChannelContact, newItem: ChannelContact) = oldItem.id() == newItem.id()
            override fun areContentsTheSame(oldItem: ChannelContact, newItem: ChannelContact) = oldItem == newItem
        }
    }
}

/**
 * Holds one channel row's views and the item last bound, which ChannelTouchTarget reads back to
 * find the row's selection key.
 */
class ChannelsViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val name: TextView = view.findViewById(R.id.channelName)
    private val lastMessage: TextView = view.findViewById(R.id.channelLastMessage)
    private val unreadCount: TextView = view.findViewById(R.id.channelUnreadCount)
    private val mutedIcon: View = view.findViewById(R.id.channelMutedIcon)
    private val pinnedIcon: View = view.findViewById(R.id.channelPinnedIcon)

    var boundItem: ChannelContact? = null
        private set

    fun bind(item: ChannelContact?, selected: Boolean) {
        boundItem = item
        val details = item?.details
        val channel = details?.channel()
        // Direct chats are named after the contact, and every other channel after the channel
        // itself.
        name.text = if (channel?.chatType == ChannelType.SINGLE) details.contactName else channel?.name
        // A known author is put in front of the text; for example, author A and text Hi give "A:
        // Hi".
        lastMessage.text = details?.lastMessage?.let { text ->
            details.lastMessageAuthor?.let { "$it: $text" } ?: text
        }
        // A missing count or one of 0 or less leaves the text null, and the next line then hides
        // the badge.
        unreadCount.text = details?.unreadCount?.takeIf { it > 0 }?.toString()
        unreadCount.visibility = if (unreadCount.text.isNullOrEmpty()) View.GONE else View.VISIBLE
        mutedIcon.visibility = if (channel?.muted == true) View.VISIBLE else View.GONE
        // A missing pin position counts as 0, so only a positive position shows the pin icon.
        pinnedIcon.visibility = if ((details?.membership()?.pinPosition ?: 0) > 0) View.VISIBLE else View.GONE
        // Selection is shown through the row's activated state.
        itemView.isActivated = selected
    }
}
