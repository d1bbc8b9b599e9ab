package zf

import com.quaranix.messenger.android.io.persistence.data.ChannelType

/**
 * A row of the channel table.
 */
data class Channel(
    val id: String,
    val chatType: ChannelType,
    val name: String?,
    val updated: Long?,
    val muted: Boolean?,
    val deleted: Boolean?,
)
