package app.widget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.image.glide.ImageLoader
import app.intents.IntentHandler
import app.navigation.UrlNavigator
import app.preview.PreviewHost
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
class HomePageFragment : BaseFragment<Unit>(R.layout.fragment_home_page), PreviewHost {

    @Inject lateinit var markwon: Markwon
    @Inject lateinit var sharedPrefsStorage: SharedPrefsStorage

    lateinit var adapter: WidgetAdapter
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val component = App.component(requireContext())
        adapter = WidgetAdapter(
            this, this, markwon, UrlNavigator { requireContext() }, Navigator(this), ImageLoader(requireContext()),
            component.translationsRepository, sharedPrefsStorage, IntentHandler { requireContext() },
        )
        view.findViewById<RecyclerView>(R.id.homePageRecyclerView).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                adapter.widgets = component.widgetRepository.widgets(WidgetRepository.HOME_PAGE)
            } catch (e: Exception) {
                Timber.e(e, "The home page could not be fetched")
            }
        }
    }
}
