/*
 * Each action runs in one coroutine tied to the fragment's lifecycle, doing create, refresh and
 * open in that order.
 */
package actions

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.channel.ChatActivity
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.network.ContactsApi
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import kotlinx.coroutines.launch
import timber.log.Timber
import vf.ChannelsRepository
import xf.SharedPrefsStorage

/**
 * Runs the contact actions of [fragment]'s lists: the direct chat with the contact is asked of the
 * server, stored with the user's channels and opened.
 */
class ContactActionHandler(
    private val fragment: Fragment,
    private val api: ContactsApi,
    private val channelsRepository: ChannelsRepository,
    private val storage: SharedPrefsStorage,
) {
    fun handle(action: ContactAction) {
        fragment.lifecycleScope.launch {
            try {
                // The request names the signed-in user from storage, gives no channel name, and
                // lists the contact's id as the only member of a SINGLE channel.
                val request = CreateChannelRequest(storage.userId, null, ChannelType.SINGLE, listOf(action.contact.id))
                val channel = api.createChannel(request)
                channelsRepository.refresh()
                fragment.startActivity(ChatActivity.intent(fragment.requireContext(), channel.id, ChannelType.SINGLE))
            } catch (e: Exception) {
                // Any failure is only logged, whether from the network call or from requireContext
                // on a detached fragment; the user sees no error and no chat opens.
                Timber.e(e, "The chat with the contact could not be opened")
            }
        }
    }
}
