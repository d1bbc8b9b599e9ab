/*
 * Builds the home page list once the view exists. onViewCreated makes a WidgetAdapter with this
 * fragment as its lifecycle owner, preview host and vote listener. It then fetches the HOME_PAGE
 * widgets in the view's lifecycle scope and hands them to the adapter. A vote comes back through
 * onVote, which sends it and puts the returned content into the widget at the given index. adapter
 * is set only in onViewCreated, so onVote relies on the view having been created.
 */
package app.widget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.glide.ImageLoader
import app.intents.IntentHandler
import app.navigation.UrlNavigator
import app.poll.widget.PollVoteUpdateListener
import app.preview.PreviewHost
import app.urls.ImageUrlFormatter
import app.widget.model.Widget
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import io.noties.markwon.Markwon
import javax.inject.Inject
import kotlinx.coroutines.launch
import pc.Navigator
import qc.BaseFragment
import timber.log.Timber
import xf.SharedPrefsStorage

/**
 * The home page: the widgets of the home page's layout, fetched from the backend, in one list.
 */
class HomePageFragment : BaseFragment<Unit>(R.layout.fragment_home_page), PreviewHost, PollVoteUpdateListener {

    /**
     * Both injected fields are read in onViewCreated, so they must be filled before it runs.
     */
    @Inject lateinit var markwon: Markwon
    @Inject lateinit var sharedPrefsStorage: SharedPrefsStorage

    lateinit var adapter: WidgetAdapter
        private set

    /**
     * Read from the App component each time it is asked for.
     */
    override val connection get() = App.component(requireContext()).webSocketConnection

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = App.component(requireContext())
        // The three this arguments fill the lifecycle owner, preview host and vote listener. The
        // lambdas read the context and the host only when they are called.
        adapter = WidgetAdapter(
            this, this, markwon, UrlNavigator { requireContext() }, Navigator(this), ImageLoader(requireContext()),
            component.translationsRepository, sharedPrefsStorage, IntentHandler { requireContext() }, this,
            ImageUrlFormatter { sharedPrefsStorage.host },
        )
        view.findViewById<RecyclerView>(R.id.homePageRecyclerView).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        // Launched in the view's lifecycle scope, so it stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                adapter.widgets = component.widgetRepository.widgets(WidgetRepository.HOME_PAGE)
            } catch (e: Exception) {
                // On failure the list stays as it was, empty on first load.
                Timber.e(e, "The home page could not be fetched")
            }
        }
    }

    /**
     * Sends the vote to the backend, then shows the poll as it then stands.
     */
    override fun onVote(pollId: String, optionIds: List<Int>, widgetIndex: Int) {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val content = App.component(requireContext()).widgetRepository.vote(WidgetRepository.HOME_PAGE, pollId, optionIds)
                // A copy is changed and assigned, so the adapter's setter redraws the list.
                adapter.widgets = adapter.widgets.toMutableList().also {
                    val widget = it[widgetIndex]
                    // The id, key, slot, priority and settings stay the same, and only the content
                    // is replaced. An index outside the list throws, and the catch below logs it.
                    it[widgetIndex] = Widget(widget.id, widget.key, widget.slot, widget.priority, widget.settings, content)
                }
            } catch (e: Exception) {
                Timber.e(e, "The vote could not be sent")
            }
        }
    }
}
