/*
 * Shows a contact list's entries as rows with the contact's name and a write button. Each bind
 * sets fresh click listeners that capture that row's entry, so a recycled holder acts on the
 * contact it now shows. The write button is hidden when onAction is null.
 */
package contactlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import actions.ContactAction
import com.quaranix.barmherzigebrueder.engage.android.R
import contacts.ContactList
import entries.ContactEntry

/**
 * The rows of a contact list: a tap on one opens the contact ([onOpen]); its write button, shown
 * when there is an [onAction], runs that action.
 */
open class AllContactsAdapter(
    private val onOpen: (ContactEntry) -> Unit,
    private val onAction: ((ContactAction) -> Unit)?,
) : RecyclerView.Adapter<AllContactsAdapter.Holder>() {

    private var entries: List<ContactEntry> = emptyList()

    fun submitContacts(list: ContactList) {
        // The list's entries are held as given, and every row is redrawn because no diff is made.
        entries = list.storage.entries
        notifyDataSetChanged()
    }

    override fun getItemCount() = entries.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_contact, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val entry = entries[position]
        holder.name.text = entry.displayName
        holder.itemView.setOnClickListener { onOpen(entry) }
        holder.action.visibility = if (onAction == null) View.GONE else View.VISIBLE
        holder.action.setOnClickListener { onAction?.invoke(ContactAction(entry)) }
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.contactName)
        val action: Button = view.findViewById(R.id.contactWriteButton)
    }
}
