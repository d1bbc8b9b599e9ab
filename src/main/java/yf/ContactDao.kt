package yf

import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import model.ChannelContactItem

/**
 * The contact table's DAO.
 */
class ContactDao(val database: CoyoDatabase) {

    /**
     * Inserts or updates the contacts; columns that the server doesn't send keep their values.
     * Call inside a transaction of [database].
     */
    fun save(contacts: Collection<ContactResponse>) {
        val db = database.openHelper.writableDatabase
        for (contact in contacts) {
            val values = arrayOf(contact.firstName, contact.lastName, contact.displayName, contact.active, contact.blocked, contact.id)
            db.execSQL("INSERT OR IGNORE INTO contact (id) VALUES (?)", arrayOf(contact.id))
            db.execSQL("UPDATE contact SET firstName = ?, lastName = ?, displayName = ?, active = ?, blocked = ? WHERE id = ?", values)
        }
    }

    /** The known contacts other than [myId], by name. */
    fun others(myId: String?): List<ChannelContactItem> = database.openHelper.readableDatabase.query(
        "SELECT id, displayName, firstName, lastName, email, avatar, cover, externalWorkspaceMember FROM contact " +
            "WHERE id != ? ORDER BY displayName",
        arrayOf(myId.orEmpty()),
    ).use { cursor ->
        generateSequence { if (cursor.moveToNext()) cursor else null }.map {
            ChannelContactItem(
                it.getString(0), it.getString(1), it.getString(2), it.getString(3), it.getString(4),
                it.getString(5), it.getString(6), external = it.getInt(7) == 1,
            )
        }.toList()
    }
}
