package app.widget

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.navigation.UrlNavigator
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import io.noties.markwon.Markwon
import javax.inject.Inject
import kotlinx.coroutines.launch
import qc.BaseFragment
import timber.log.Timber

/**
 * The home page: the widgets of the home page's layout, fetched from the backend, in one list.
 */
class HomePageFragment : BaseFragment<Unit>(R.layout.fragment_home_page) {

    @Inject lateinit var markwon: Markwon

    lateinit var adapter: WidgetAdapter
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = WidgetAdapter(markwon, UrlNavigator { requireContext() })
        view.findViewById<RecyclerView>(R.id.homePageRecyclerView).let {
            it.layoutManager = LinearLayoutManager(requireContext())
            it.adapter = adapter
        }
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                adapter.widgets = App.component(requireContext()).widgetRepository.widgets(WidgetRepository.HOME_PAGE)
            } catch (e: Exception) {
                Timber.e(e, "The home page could not be fetched")
            }
        }
    }
}
