package com.quaranix.messenger.android.feature.home.contacts

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.io.network.ContactsApi
import contacts.ContactList
import entries.ContactEntry
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The contacts section's lists, fetched from the server when the section opens. [contacts] first
 * answers null while [loadState] is still unknown, then the list, or null again if it failed.
 */
class ContactsViewModel(private val api: ContactsApi) : ViewModel() {

    val newColleagues = MutableLiveData<ContactList?>()
    val contacts = MutableLiveData<ContactList?>(null)

    var loadState: Result<ContactList>? = null
        private set

    init {
        viewModelScope.launch {
            loadState = try {
                Result.success(ContactList(api.contacts(null, null).content.map(::ContactEntry)))
            } catch (e: Exception) {
                Timber.e(e, "Contacts could not be fetched")
                Result.failure(e)
            }
            contacts.value = loadState!!.getOrNull()
        }
        viewModelScope.launch {
            // Without new colleagues from the server, their section hides.
            newColleagues.value = try {
                ContactList(api.newColleagues().content.map(::ContactEntry))
            } catch (e: Exception) {
                Timber.e(e, "New colleagues could not be fetched")
                ContactList(emptyList())
            }
        }
    }
}
