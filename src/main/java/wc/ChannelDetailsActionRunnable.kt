package wc

import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsViewModel
import kotlinx.coroutines.launch
import io.reactivex.functions.Action as a_2

class ChannelDetailsActionRunnable(private val viewModel: ChannelDetailsViewModel, private val action: Int): a_2 {
    override fun run() {
        when(action) {
            // Action 0 deletes the channel in viewModelScope. Any other value emits LEFT.
            REMOVE_CONTACT -> {
                val id = viewModel.channelId
                viewModel.viewModelScope.launch {
                    viewModel.repository.deleteChannel(id)
                }
            }
            else -> viewModel.direction.postValue(ChannelDetailsDirection.LEFT)
        }
    }

    companion object {
        private const val REMOVE_CONTACT = 0
    }
}
