package app.channellist

import android.os.Bundle
import android.view.View
import androidx.appcompat.view.ActionMode
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.listeners2.ClickHandler
import app.listeners2.HomeViewModel
import app.listeners2.ResumeLoader
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.channellist.ChannelListViewModel
import kotlinx.coroutines.launch
import qc.BaseFragment

/**
 * The channel list: the user's channels, a search field above them, and an empty state when
 * there are none or none match. Tapping a channel opens its chat (ClickHandler's case 1).
 */
abstract class AbstractChannelListFragment : BaseFragment<ChannelListBinding>(R.layout.fragment_channel_list) {

    private val viewModel: ChannelListViewModel by viewModels()
    private val homeViewModel: HomeViewModel by activityViewModels()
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
        adapter.clickListener = { entry -> View.OnClickListener { homeViewModel.opened = entry; ClickHandler(1, this, entry).onClick(it) } }
        viewModel.pagedChannels.observe(viewLifecycleOwner, adapter::submitList)
        viewModel.emptyStateLiveData.observe(viewLifecycleOwner) { empty ->
            binding.emptyText.visibility = if (empty) View.VISIBLE else View.GONE
            val text = if (binding.searchInput.text.isNullOrBlank()) viewModel.emptyStateText else viewModel.nothingFoundText
            binding.emptyText.text = text.value
        }
        binding.searchInput.addTextChangedListener { viewModel.updateSearchInput(it?.toString().orEmpty()) }
        viewModel.loadChannels()
    }

    /** Back from a chat, the channel's unread count starts again from 0. */
    override fun onResume() {
        super.onResume()
        homeViewModel.opened?.let { homeViewModel.opened = null; homeViewModel.launch(block = ResumeLoader(homeViewModel, it)) }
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
