/*
 * Shows the home contacts section: a horizontal row of new colleagues inside NewColleaguesView,
 * above a vertical list of all contacts. The adapters and the contact action handler are built
 * lazily, on first use. The two view-model streams are observed with HomeContactsHandler numbered
 * 0 and 1, while 2 and 3 serve the adapters. Those handlers reach back through the public
 * accessors below.
 */
package app.listeners2

import android.animation.ValueAnimator
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import actions.ContactActionHandler
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.contacts.ContactsViewModel
import contactlist.AllContactsAdapter
import entries.ContactEntry
import javax.inject.Provider
import kotlinx.coroutines.CoroutineScope
import qc.BaseFragment

/**
 * The home screen's contacts section: the new colleagues above all contacts. Its four observers
 * are [HomeContactsHandler]s.
 */
class ContactsFragment : BaseFragment<ContactsFragment.ContentBinding>(R.layout.fragment_contacts), CoroutineScope {

    /**
     * Coroutines launched here run in the fragment's lifecycle scope and are canceled when it is
     * destroyed.
     */
    override val coroutineContext get() = lifecycleScope.coroutineContext

    private val viewModel by viewModels<ContactsViewModel>()
    private var binding: ContentBinding? = null

    val newColleaguesAdapter = lazy { NewColleaguesAdapter(HomeContactsHandler(this, 3)) }
    val allContactsAdapter = lazy { AllContactsAdapter(HomeContactsHandler(this, 3), HomeContactsHandler(this, 2)) }
    val actionHandler = lazy {
        val component = App.component(requireContext())
        ContactActionHandler(this, component.contactsApi, component.channelsRepository, component.sharedPrefsStorage)
    }

    /** Whether the new colleagues fade in: as the system's animator setting says. */
    val shouldAnimate = Provider { ValueAnimator.areAnimatorsEnabled() }

    val newColleaguesView: NewColleaguesView? get() = view?.findViewById(R.id.newColleaguesView)

    fun hostActivity() = activity

    fun resourceContext() = requireContext()

    fun contactsViewModel() = viewModel

    /**
     * Throws IllegalStateException outside the view's lifetime, while binding is null.
     */
    fun contentBinding() = checkNotNull(binding)

    fun openContact(entry: ContactEntry) = navigator.openContact(entry.id, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = ContentBinding(view).apply {
            contentView.layoutManager = LinearLayoutManager(context)
            contentView.adapter = allContactsAdapter.value
        }
        // Assumes the layout contains a NewColleaguesView; otherwise the !! throws a
        // NullPointerException.
        with(newColleaguesView!!.binding.contactsHomeNewColleaguesList) {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = newColleaguesAdapter.value
        }
        // Registered last, once both lists have adapters, and tied to the view's lifecycle, so
        // delivery stops at onDestroyView.
        viewModel.newColleagues.observe(viewLifecycleOwner, Observer(HomeContactsHandler(this, 0)))
        viewModel.contacts.observe(viewLifecycleOwner, Observer(HomeContactsHandler(this, 1)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed view's references; contentBinding throws from here on.
        binding = null
    }

    class ContentBinding(root: View) {
        val contentView: RecyclerView = root.findViewById(R.id.contactsContentView)
        val loadingView: View = root.findViewById(R.id.contactsLoadingView)
        val errorView: View = root.findViewById(R.id.contactsErrorView)
    }
}
