package app.listeners2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dao.CountUpdateDao
import kotlinx.coroutines.CoroutineScope
import vf.ChannelsRepository
import zf.ChannelContact

/**
 * The home screen's view model: the user's channels, which the home action fetches again, and their
 * unread counts ([unreadCounts]). [opened] is the channel list's entry whose chat was opened last.
 */
class HomeViewModel(val channelsRepository: ChannelsRepository, val unreadCounts: UnreadCounts) : ViewModel(), CoroutineScope {

    override val coroutineContext get() = viewModelScope.coroutineContext

    var opened: ChannelContact? = null
}

/** The channels' unread counts. */
class UnreadCounts(val repository: CountUpdateDao)
