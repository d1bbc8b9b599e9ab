package app.functions

import com.quaranix.messenger.android.io.network.TimelineApi

/** Users by id, from the backend. */
class ContactRepository(private val api: TimelineApi) {

    /** The names that the users [ids] go by now, by id; unknown ids are left out. */
    suspend fun loadContacts(ids: List<String>): Map<String, String> =
        api.contacts(ids.joinToString(",")).associate { it.userId to it.name }
}
