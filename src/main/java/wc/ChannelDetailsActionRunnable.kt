/*
 * Runs one of two channel-details actions as an RxJava Action: code 0 deletes the channel through
 * the view model's repository inside its coroutine scope, and any other code posts LEFT to the
 * view model's direction.
 */
package wc

import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsViewModel
import kotlinx.coroutines.launch
import io.reactivex.functions.Action

class ChannelDetailsActionRunnable(private val viewModel: ChannelDetailsViewModel, private val action: Int): Action {
    override fun run() {
        when(action) {
            DELETE_CHANNEL -> {
                // The id is read before launching, so the coroutine deletes the channel that was
                // current when run() was called.
                val id = viewModel.channelId
                viewModel.viewModelScope.launch {
                    viewModel.repository.deleteChannel(id)
                }
            }
            else -> viewModel.direction.postValue(ChannelDetailsDirection.LEFT)
        }
    }

    companion object {
        private const val DELETE_CHANNEL = 0
    }
}
