package contacts

import entries.ContactEntry

/**
 * The colleagues of one contact list, held in its [storage].
 */
class ContactList(val storage: Storage) {

    constructor(entries: List<ContactEntry>) : this(Storage(entries))

    fun isEmpty() = storage.totalCount() == 0

    class Storage(val entries: List<ContactEntry>) {
        fun totalCount() = entries.size
    }
}
