package app.data

import com.quaranix.messenger.android.io.persistence.data.ChannelType

/**
 * A channel with its members and the signed-in user's own settings for it.
 */
data class ChannelWithContacts(
    val channel: Channel,
    val contacts: List<ChannelContact>,
    val userChannel: UserChannel?,
) {
    data class Channel(
        val id: String,
        val type: ChannelType,
        val name: String?,
        val isDeleted: Boolean?,
        val readOnly: Boolean?,
        val admins: List<String>,
    )

    /**
     * archived is 1 when the user archived the channel.
     */
    data class UserChannel(val archived: Int)

    companion object {
        /** No channel. */
        val EMPTY = ChannelWithContacts(Channel("", ChannelType.GROUP, null, null, null, emptyList()), emptyList(), null)
    }
}
