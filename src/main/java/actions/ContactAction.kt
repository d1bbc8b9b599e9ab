package actions

import entries.ContactEntry

/**
 * Writing to [contact]: opens the direct chat with them.
 */
data class ContactAction(val contact: ContactEntry)
