package zf

import com.quaranix.messenger.android.io.model.receive.PermissionsResponse

/**
 * A conversation as its details show it: the members and the user's permissions in it.
 */
class Conversation(val id: String, var members: List<ChannelContact>, var permissions: PermissionsResponse?)

/** A conversation row with its member rows and the user's permissions, as read together. */
class ConversationRelation(
    val conversation: Conversation,
    val members: List<ChannelContact>,
    val permissions: PermissionsResponse,
)

/** An entry of a list; [DEFAULT] stands in for the first entry of an empty list. */
class ListEntry {
    companion object {
        val DEFAULT = ListEntry()
    }
}
