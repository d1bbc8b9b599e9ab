package app.urls

import app.data.ChannelContact
import xf.SharedPrefsStorage

/**
 * Rules about a channel's members, for the signed-in user.
 */
class ContactUtils(val sharedPrefsStorage: SharedPrefsStorage) {

    /**
     * A channel's members are valid while the signed-in user is one of them.
     */
    fun hasValidContacts(contacts: List<ChannelContact>) = contacts.any { it.id == sharedPrefsStorage.userId }
}
