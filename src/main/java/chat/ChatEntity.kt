package chat

/**
 * A chat the user takes part in, by its channel id and name.
 */
data class ChatEntity(val channelId: String, val name: String?)
