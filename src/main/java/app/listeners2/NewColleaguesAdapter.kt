package app.listeners2

import contacts.ContactList
import contactlist.AllContactsAdapter
import entries.ContactEntry

/**
 * The new colleagues' row: a tap opens one; a missing list shows none.
 */
class NewColleaguesAdapter(onOpen: (ContactEntry) -> Unit) : AllContactsAdapter(onOpen, null) {
    fun submitNewColleagues(list: ContactList?) = submitContacts(list ?: ContactList(emptyList()))
}
