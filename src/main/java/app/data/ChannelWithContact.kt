package app.data

/**
 * One row of a channel joined with one of its members.
 */
data class ChannelWithContact(
    val channel: ChannelWithContacts.Channel,
    val contact: ChannelContact,
    val details: ChannelWithContacts.UserChannel?,
)
