package entries

import com.quaranix.messenger.android.io.model.receive.ContactResponse

/**
 * One colleague as the contact lists show it.
 */
data class ContactEntry(val id: String, val displayName: String) {
    constructor(response: ContactResponse) :
        this(response.id, response.displayName ?: listOfNotNull(response.firstName, response.lastName).joinToString(" "))
}
