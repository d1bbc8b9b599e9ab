package app.functions

import com.quaranix.messenger.android.io.network.TimelineApi
import retrofit2.HttpException

/** Users by id, from the backend (calls block). */
class ContactRepository(private val api: TimelineApi) {

    /** The names that the users that items [ids] mention go by now, by user id; unknown items are left out. */
    fun loadContacts(ids: List<String>): Map<String, String> {
        val response = api.contacts(ids.joinToString(",")).execute()
        if (!response.isSuccessful) throw HttpException(response)
        return response.body()!!.associate { it.userId to it.name }
    }
}
