package app.urls

import java.util.UUID

/** Ids for things made on this device before the server knows them. */
class UniqueIdGenerator {
    fun next(): String = UUID.randomUUID().toString()
}
