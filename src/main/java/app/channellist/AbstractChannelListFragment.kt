package app.channellist

import android.os.Bundle
import android.view.View
import androidx.appcompat.view.ActionMode
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.channel.ChatActivity
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel
import kotlinx.coroutines.launch
import qc.BaseFragment

/**
 * The channel list: the user's channels, a search field above them, and an empty state when
 * there are none or none match. Tapping a channel opens its chat.
 */
abstract class AbstractChannelListFragment : BaseFragment<ChannelListBinding>(R.layout.fragment_channel_list) {

    private val viewModel: ChannelListViewModel by viewModels()
    private var binding: ChannelListBinding? = null

    /**
     * The contextual bar of a selection, while it shows.
     */
    var actionMode: ActionMode? = null

    abstract fun getChannelsAdapter(): ChannelsAdapter

    fun channelListViewModel() = viewModel

    fun requireBinding() = checkNotNull(binding) { "No view" }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = ChannelListBinding(view).also { binding = it }
        val adapter = getChannelsAdapter()
        binding.channelsFragmentRecyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.channelsFragmentRecyclerView.adapter = adapter
        adapter.onChannelClicked = { startActivity(ChatActivity.intent(requireContext(), it.id(), it.details.channel().chatType)) }
        viewModel.pagedChannels.observe(viewLifecycleOwner, adapter::submitList)
        viewModel.emptyStateLiveData.observe(viewLifecycleOwner) { empty ->
            binding.emptyText.visibility = if (empty) View.VISIBLE else View.GONE
            val text = if (binding.searchInput.text.isNullOrBlank()) viewModel.emptyStateText else viewModel.nothingFoundText
            binding.emptyText.text = text.value
        }
        binding.searchInput.addTextChangedListener { viewModel.updateSearchInput(it?.toString().orEmpty()) }
        viewModel.loadChannels()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    /**
     * Mutes (true) or unmutes (false) the channels, by channel id.
     */
    fun changeMuteState(states: Map<String, Boolean>) {
        viewModel.launch { viewModel.changeMuteState(states) }
    }
}
