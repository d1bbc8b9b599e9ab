package mentions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import model.UserRecord
import timber.log.Timber

/**
 * Picks a user to mention: the users whose name holds the typed term; a tap hands the user to the
 * [presenter], the screen that shows the picker, and closes it (ClickHandler's case 25).
 */
class ItemFragmentTwo : DialogFragment() {

    val presenter get() = requireActivity() as MentionsPresenter

    private var users: List<UserRecord> = emptyList()
    private var search: Job? = null

    private val adapter = object : RecyclerView.Adapter<ItemAdapterHolder>() {
        override fun getItemCount() = users.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ItemAdapterHolder(parent) { holder ->
            presenter.onUserSelected(holder.user)
            dismiss()
        }
        override fun onBindViewHolder(holder: ItemAdapterHolder, position: Int) = holder.bind(users[position])
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mentions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.mentionsList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@ItemFragmentTwo.adapter
        }
        view.findViewById<EditText>(R.id.mentionsSearchInput).doAfterTextChanged { load(it.toString().trim()) }
        load("")
    }

    private fun load(term: String) {
        val api = App.component(requireContext()).contactsApi
        search?.cancel()
        search = viewLifecycleOwner.lifecycleScope.launch {
            users = try {
                api.contacts(term, null).content.map(::record)
            } catch (e: Exception) {
                Timber.e(e, "Users could not be searched")
                emptyList()
            }
            adapter.notifyDataSetChanged()
        }
    }

    private fun record(contact: ContactResponse) = UserRecord(
        contact.id, contact.displayName ?: "", 0L, 0L, contact.firstName, contact.lastName, null,
        contact.active, ImageUrls.EMPTY, null, false,
    )

    companion object {
        const val TAG = "mentions"
    }
}
