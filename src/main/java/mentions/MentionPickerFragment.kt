/*
 * Keeps the rows in a plain list behind an inline adapter. Every text change cancels the previous
 * load job and starts a new one on the view's lifecycle scope. A finished job replaces the whole
 * list and redraws every row. Rows come in two kinds, stored contacts and users built from search
 * results, and are told apart by type when bound. The hosting activity must implement
 * MentionsPresenter.
 */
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
import app.listeners2.ClickHandler
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ImageUrls
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import model.ChannelContactItem
import model.UserRecord
import timber.log.Timber

/**
 * Picks a user to mention: the known contacts while no term is typed, else the users whose name
 * holds the term; a tap hands the user to the [presenter], the screen that shows the picker
 * (ClickHandler's case 26 for a contact, 25 for a user found).
 */
class MentionPickerFragment : DialogFragment() {

    /**
     * The cast throws ClassCastException if the host activity isn't a MentionsPresenter, and
     * requireActivity throws when the fragment is detached.
     */
    val presenter get() = requireActivity() as MentionsPresenter

    /** The rows: each a [ChannelContactItem] or a [UserRecord]. */
    private var rows: List<Any> = emptyList()
    /**
     * The running load, kept so that each new term cancels the one before it.
     */
    private var search: Job? = null

    /**
     * Reads rows at bind time, so rows must be replaced before notifyDataSetChanged is called.
     */
    private val adapter = object : RecyclerView.Adapter<MentionUserHolder>() {
        override fun getItemCount() = rows.size
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MentionUserHolder(parent)
        override fun onBindViewHolder(holder: MentionUserHolder, position: Int) {
            val row = rows[position]
            if (row is ChannelContactItem) {
                holder.bind(row)
                holder.itemView.setOnClickListener(ClickHandler(26, this@MentionPickerFragment, row))
            } else {
                // Any row that isn't a ChannelContactItem is cast to UserRecord; a row of another
                // type would throw here.
                holder.bind(row as UserRecord)
                // A found user's click carries the holder rather than the UserRecord.
                holder.itemView.setOnClickListener(ClickHandler(25, this@MentionPickerFragment, holder))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_mentions, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<RecyclerView>(R.id.mentionsList).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@MentionPickerFragment.adapter
        }
        // Loads with the trimmed term, so input of only spaces shows the stored contacts again.
        view.findViewById<EditText>(R.id.mentionsSearchInput).doAfterTextChanged { load(it.toString().trim()) }
        load("")
    }

    private fun load(term: String) {
        val component = App.component(requireContext())
        search?.cancel()
        // The job is cancelled when the view is destroyed; viewLifecycleOwner throws if load runs
        // while the fragment has no view.
        search = viewLifecycleOwner.lifecycleScope.launch {
            rows = try {
                if (term.isEmpty()) {
                    // An empty term reads the database on IO and passes the stored user id to
                    // others.
                    withContext(Dispatchers.IO) { component.database.contactDao.others(component.sharedPrefsStorage.userId) }
                } else {
                    component.contactsApi.contacts(term, null).content.map(::record)
                }
            } catch (e: Exception) {
                Timber.e(e, "Users could not be searched")
                emptyList()
            }
            adapter.notifyDataSetChanged()
        }
    }

    /**
     * A missing displayName becomes empty. The other arguments are constants not taken from the
     * contact, and no image URLs are carried over.
     */
    private fun record(contact: ContactResponse) = UserRecord(
        contact.id, contact.displayName ?: "", 0L, 0L, contact.firstName, contact.lastName, null,
        contact.active, ImageUrls.EMPTY, null, false,
    )

    companion object {
        const val TAG = "mentions"
    }
}
