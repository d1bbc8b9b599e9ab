package app.channel

import androidx.recyclerview.widget.RecyclerView
import app.data.ChannelMessage
import com.quaranix.messenger.android.feature.channel.ChannelViewModel

/**
 * Moves the message list (newest message at the bottom, position 0): to the first unread message
 * when the screen opens, to the newest one after the user sent a message; and shows the
 * scroll-to-bottom button while newer messages are below.
 */
class ScrollStateHolder(val activity: ChannelActivity) {
    var scrollMode = ScrollMode.SCROLL_TO_FIRST_UNREAD_MESSAGE
    lateinit var viewModel: ChannelViewModel

    private var pendingPosition: Int? = null
    private val list get() = activity.binding.repliesList

    val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) = updateButton()
    }

    init {
        activity.messageAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = scrollToPending()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = scrollToPending()
        })
    }

    fun scrollToInitialPosition(messages: List<ChannelMessage>) {
        pendingPosition = messages.indexOfLast { it.unread }.coerceAtLeast(0)
        scrollToPending()
    }

    fun onMessagesUpdated(@Suppress("UNUSED_PARAMETER") messages: List<ChannelMessage>) {
        if (scrollMode == ScrollMode.SCROLL_TO_LAST_MESSAGE) {
            pendingPosition = 0
            scrollMode = ScrollMode.NONE
        }
    }

    private fun scrollToPending() {
        val position = pendingPosition ?: return
        if (position >= activity.messageAdapter.itemCount) return
        pendingPosition = null
        list.scrollToPosition(position)
        list.post(::updateButton)
    }

    private fun updateButton() {
        activity.binding.scrollToUnreadView.visibility =
            if (list.canScrollVertically(1)) android.view.View.VISIBLE else android.view.View.GONE
    }
}
