package x8

import android.database.Cursor
import androidx.paging.DataSource
import androidx.room.paging.LimitOffsetDataSource
import androidx.sqlite.db.SupportSQLiteQuery
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import yf.ChannelDao
import zf.Channel
import zf.ChannelContact

/**
 * Pages the rows of [query] out of the channel tables, reloading when any of them changes.
 * [rowType] says which row the query selects; [CHANNEL_LIST] is the channel list's row.
 */
class ChannelDataSourceFactory(
    private val dao: ChannelDao,
    private val query: SupportSQLiteQuery,
    private val rowType: Int,
) : DataSource.Factory<Int, ChannelContact>() {

    override fun create(): DataSource<Int, ChannelContact> =
        object : LimitOffsetDataSource<ChannelContact>(dao.database, query, false, true, *CoyoDatabase.TABLES) {
            override fun convertRows(cursor: Cursor): List<ChannelContact> {
                check(rowType == CHANNEL_LIST) { "Unknown row type $rowType" }
                val rows = ArrayList<ChannelContact>(cursor.count)
                while (cursor.moveToNext()) {
                    rows.add(cursor.channelListRow())
                }
                return rows
            }
        }

    private fun Cursor.channelListRow(): ChannelContact {
        val channel = Channel(
            id = string("channel_id")!!,
            chatType = ChannelType.valueOf(string("channel_type")!!),
            name = string("channel_name"),
            updated = long("channel_updated"),
            muted = long("channel_muted")?.let { it != 0L },
            deleted = long("channel_deleted")?.let { it != 0L },
            contacts = string("channel_admins")?.split(",")?.filter { it.isNotEmpty() },
        )
        return ChannelContact(
            string("contact_id").orEmpty(),
            ChannelContact.Details(
                channel = channel,
                membership = ChannelContact.Membership(long("channel_pin_pinned")?.toInt() ?: 0),
                contactName = string("contact_displayName"),
                lastMessage = string("message_message"),
                lastMessageAuthor = string("message_contact_displayName"),
                unreadCount = long("unread_message_count_count")?.toInt() ?: 0,
            )
        )
    }

    private fun Cursor.string(column: String): String? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }

    private fun Cursor.long(column: String): Long? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }

    companion object {
        const val CHANNEL_LIST = 3
    }
}
