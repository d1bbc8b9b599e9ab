package yf

import androidx.lifecycle.LiveData
import app.data.ChannelContact
import app.data.ChannelMessage
import app.data.ChannelWithContacts
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.data.ChannelType

/**
 * The channel tables' DAO: channels, their members, last messages, unread counts and pins.
 */
class ChannelDao(val database: CoyoDatabase) {

    private val db get() = database.openHelper.writableDatabase

    /**
     * Stores the user's channels as the server sent them, with their members and last messages;
     * channels that the server no longer lists are marked deleted.
     */
    fun saveChannels(channels: List<ChannelResponse>, myId: String) = database.runInTransaction {
        db.execSQL("UPDATE channel SET deleted = 1")
        channels.forEach { saveChannel(it, myId) }
    }

    /**
     * Stores one channel as the server sent it.
     */
    fun saveChannel(channel: ChannelResponse, myId: String) = database.runInTransaction {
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
        message?.let(::saveMessage)
    }

    fun saveMessages(messages: List<MessageResponse>) = database.runInTransaction { messages.forEach(::saveMessage) }

    /**
     * Stores a message and makes it the channel's last one when it is newer.
     */
    fun saveMessage(message: MessageResponse) = database.runInTransaction {
        db.execSQL(
            "INSERT OR REPLACE INTO message (id, serverId, channelId, message, created, contact, updatedId, " +
                "hasAttachments, deleted) VALUES (?, ?, ?, ?, ?, ?, ?, 0, 0)",
            arrayOf(message.id, message.id, message.channelId, message.message, message.created,
                message.authorId, message.updatedId)
        )
        db.execSQL(
            "UPDATE channel SET message = ?, updated = ? WHERE id = ? AND (updated IS NULL OR updated <= ?)",
            arrayOf(message.id, message.created, message.channelId, message.created)
        )
    }

    /**
     * The channel with its members and the user's settings; null once the channel is gone.
     */
    fun channelWithContacts(channelId: String, myId: String): LiveData<ChannelWithContacts?> =
        database.invalidationTracker.createLiveData(arrayOf("channel", "channel_contact", "contact", "user_channel"), false) {
            database.query("SELECT id, type, name, deleted, readOnly, admins FROM channel WHERE id = ?", arrayOf(channelId)).use { c ->
                if (!c.moveToFirst()) return@createLiveData null
                ChannelWithContacts(
                    ChannelWithContacts.Channel(
                        id = c.getString(0), type = ChannelType.valueOf(c.getString(1)), name = c.getString(2),
                        isDeleted = c.getInt(3) != 0, readOnly = if (c.isNull(4)) null else c.getInt(4) != 0,
                        admins = c.getString(5)?.split(",")?.filter { it.isNotEmpty() }.orEmpty(),
                    ),
                    contacts(channelId),
                    database.query("SELECT archived FROM user_channel WHERE channelId = ?", arrayOf(channelId)).use {
                        if (it.moveToFirst()) ChannelWithContacts.UserChannel(it.getInt(0)) else null
                    },
                )
            }
        }

    private fun contacts(channelId: String) = database.query(
        "SELECT contact.id, contact.displayName, contact.blocked, contact.active FROM channel_contact " +
            "JOIN contact ON (channel_contact.contactId = contact.id) " +
            "WHERE channel_contact.channelId = ? AND channel_contact.deleted = 0",
        arrayOf(channelId)
    ).use { c ->
        List(c.count) {
            c.moveToNext()
            ChannelContact(c.getString(0), c.getString(1), c.getInt(2) != 0, c.getInt(3) != 0)
        }
    }

    /**
     * The channel's messages, newest first; the newest [unreadCount] of them by others than [myId]
     * count as unread.
     */
    fun messages(channelId: String, myId: String, unreadCount: Int): LiveData<List<ChannelMessage>> =
        database.invalidationTracker.createLiveData(arrayOf("message", "contact"), false) {
            var unread = unreadCount
            database.query(
                "SELECT message.id, message.message, message.created, message.contact, contact.displayName FROM message " +
                    "LEFT JOIN contact ON (message.contact = contact.id) WHERE message.channelId = ? AND message.deleted = 0 " +
                    "ORDER BY message.created DESC",
                arrayOf(channelId)
            ).use { c ->
                List(c.count) {
                    c.moveToNext()
                    val author = c.getString(3)
                    val isUnread = unread > 0 && author != myId
                    if (isUnread) unread--
                    ChannelMessage(c.getString(0), c.getString(1), c.getLong(2), author, c.getString(4), isUnread)
                }
            }
        }

    fun unreadCount(channelId: String, myId: String): Int = database.query(
        "SELECT count FROM unread_message_count WHERE channelId = ? AND contactId = ?", arrayOf(channelId, myId)
    ).use { if (it.moveToFirst()) it.getInt(0) else 0 }

    fun markRead(channelId: String, myId: String) = database.runInTransaction {
        db.execSQL("UPDATE unread_message_count SET count = 0 WHERE channelId = ? AND contactId = ?", arrayOf(channelId, myId))
    }

    fun setArchived(channelId: String) = database.runInTransaction {
        db.execSQL("INSERT OR REPLACE INTO user_channel (channelId, archived) VALUES (?, 1)", arrayOf(channelId))
    }

    fun isRemoved(channelId: String): LiveData<Boolean> =
        database.invalidationTracker.createLiveData(arrayOf("channel"), false) {
            database.query("SELECT deleted FROM channel WHERE id = ?", arrayOf(channelId)).use {
                !it.moveToFirst() || it.getInt(0) != 0
            }
        }

    fun deleteChannel(channelId: String) = database.runInTransaction {
        for (table in listOf("channel_contact", "message", "unread_message_count", "channel_pin", "user_channel")) {
            db.execSQL("DELETE FROM $table WHERE channelId = ?", arrayOf(channelId))
        }
        db.execSQL("DELETE FROM channel WHERE id = ?", arrayOf(channelId))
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
