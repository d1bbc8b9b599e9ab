package yf

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * The channel tables' DAO: channels, their members, last messages, unread counts and pins.
 */
class EventViewHolder(val database: CoyoDatabase) {

    private val db get() = database.openHelper.writableDatabase

    /**
     * Stores the user's channels as the server sent them, with their members and last messages;
     * channels that the server no longer lists are marked deleted.
     */
    fun saveChannels(channels: List<ChannelResponse>, myId: String) = database.runInTransaction {
        db.execSQL("UPDATE channel SET deleted = 1")
        for (channel in channels) {
            val me = channel.members?.find { it.contactResponse.id == myId }
            val message = channel.lastMessage
            db.execSQL(
                "INSERT OR REPLACE INTO channel (id, type, name, updated, updatedId, message, admins, deleted, muted) " +
                    "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                arrayOf(
                    channel.id, channel.type?.name, channel.name, channel.updated, channel.updatedId, message?.id,
                    channel.members?.filter { it.role == "ADMIN" }?.joinToString(",") { it.contactResponse.id },
                    channel.deleted, me?.muted == true
                )
            )
            database.contactDao.save(channel.members.orEmpty().map { it.contactResponse })
            db.execSQL("DELETE FROM channel_contact WHERE channelId = ?", arrayOf(channel.id))
            for (member in channel.members.orEmpty()) {
                db.execSQL(
                    "INSERT INTO channel_contact (channelId, contactId, role, active, deleted) VALUES (?, ?, ?, ?, ?)",
                    arrayOf(channel.id, member.contactResponse.id, member.role, member.active, member.deleted)
                )
            }
            db.execSQL(
                "INSERT OR REPLACE INTO unread_message_count (channelId, contactId, count) VALUES (?, ?, ?)",
                arrayOf(channel.id, myId, me?.unreadCount ?: 0L)
            )
            if (message != null) {
                db.execSQL(
                    "INSERT OR REPLACE INTO message (id, serverId, channelId, message, created, contact, updatedId, " +
                        "hasAttachments, deleted) VALUES (?, ?, ?, ?, ?, ?, ?, 0, 0)",
                    arrayOf(message.id, message.id, message.channelId, message.message, message.created,
                        message.authorId, message.updatedId)
                )
            }
        }
    }

    fun setMuted(channelId: String, muted: Boolean) = database.runInTransaction {
        db.execSQL("UPDATE channel SET muted = ? WHERE id = ?", arrayOf(muted, channelId))
    }

    /**
     * Replaces the pins with the server's: channel id to pin position.
     */
    fun savePins(pins: Map<String, Long>) = database.runInTransaction {
        db.execSQL("DELETE FROM channel_pin")
        for ((channelId, position) in pins) {
            db.execSQL("INSERT INTO channel_pin (channelId, pinned) VALUES (?, ?)", arrayOf(channelId, position))
        }
    }
}
