/*
 * Hosts the channel list. When pinning or muting is enabled, it attaches a selection tracker whose
 * changes feed the action mode session, and back presses close that mode first.
 */
package app.channellist

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.selection.SelectionTracker
import androidx.recyclerview.selection.StorageStrategy
import io.noties.markwon.Markwon
import javax.inject.Inject
import javax.inject.Provider

class ChannelListFragment : AbstractChannelListFragment() {

    @Inject lateinit var channelsAdapterProvider: Provider<ChannelsAdapter>
    @Inject lateinit var channelsViewModelFactory: ViewModelProvider.Factory
    @Inject lateinit var markwon: Markwon

    private val channelsAdapterLazy: Lazy<ChannelsAdapter> = lazy { channelsAdapterProvider.get() }
    /**
     * Built on first use from the shared adapter and the view model's feature flags, so both must
     * be available by then.
     */
    private val actionModeSessionLazy: Lazy<ChannelActionModeSession> = lazy { ChannelActionModeSession(getChannelsAdapter(), this, channelListViewModel().featureManager) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val featureManager = channelListViewModel().featureManager
        // With both features off, no tracker is built and the adapter's selectionTracker stays as
        // it was.
        if (featureManager.isChannelPinEnabled() || featureManager.isChannelMuteEnabled()) {
            val channelsAdapter = getChannelsAdapter()

            val recyclerView = requireBinding().channelsFragmentRecyclerView
            // Builds the selection tracker and attaches its listeners to the list
            val tracker = SelectionTracker.Builder(
                "channels",
                recyclerView,
                ChannelKeyProvider(recyclerView),
                ChannelTouchListener(recyclerView),
                StorageStrategy.createStringStorage()
            ).build()

            // The session observes the tracker, so onSelectionChanged() runs on every selection change.
            tracker.addObserver(actionModeSessionLazy.value)
            // The adapter holds the tracker so the session and callback can read and clear the
            // selection through it.
            channelsAdapter.selectionTracker = tracker
        }
    }

    override fun onBackPressed(): Boolean {
        // Reading value builds the session if it does not exist yet. A count of zero returns
        // false, so the back press is not consumed.
        val session = actionModeSessionLazy.value
        return if (session.selectedCount > 0) {
            session.finishActionMode()
            true
        } else false
    }

    override fun getChannelsAdapter(): ChannelsAdapter = channelsAdapterLazy.value

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
