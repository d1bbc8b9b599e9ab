package yf

import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * The contact table's DAO.
 */
class MoreOptionsClickListener(val database: CoyoDatabase) {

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
}
