package app.data

/**
 * A member of a channel.
 */
data class ChannelContact(
    val id: String,
    val displayName: String?,
    val isBlocked: Boolean,
    val isActive: Boolean,
) {
    companion object {
        /** No contact. */
        val EMPTY = ChannelContact("", null, isBlocked = false, isActive = false)
    }
}
