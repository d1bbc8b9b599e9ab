package app.data

/**
 * A message as the chat shows it; [unread] when it came after the user last read the channel.
 */
data class ChannelMessage(
    val id: String,
    val text: String?,
    val created: Long,
    val authorId: String?,
    val authorName: String?,
    val unread: Boolean,
)
