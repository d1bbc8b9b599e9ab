package chat

import zf.ChannelContact

/**
 * A channel member as a list row.
 */
data class ChannelContactItem(val contact: ChannelContact)
