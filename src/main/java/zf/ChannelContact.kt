package zf

/**
 * One row of the channel list: a channel with what the list shows of it.
 */
data class ChannelContact(val details: Details) {

    fun id() = details.channel().id

    /**
     * [contactName] is the other member's name in a SINGLE channel; [lastMessage] and
     * [lastMessageAuthor] are null before the first message.
     */
    data class Details(
        private val channel: Channel,
        private val membership: Membership,
        val contactName: String?,
        val lastMessage: String?,
        val lastMessageAuthor: String?,
        val unreadCount: Int,
    ) {
        fun channel() = channel
        fun membership() = membership
    }

    /**
     * The user's own settings for the channel; pinPosition 0 means not pinned.
     */
    data class Membership(val pinPosition: Int)
}
