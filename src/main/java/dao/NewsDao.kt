package dao

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import com.quaranix.messenger.android.io.model.receive.NewsResponse

/**
 * The DAO of the news table: the news items of the apps' feeds, as last fetched.
 */
class NewsDao(@JvmField val database: RoomDatabase) {

    /** An app's published feed, newest first; it follows the table. */
    fun appFeed(appId: String): LiveData<List<NewsResponse>> =
        database.invalidationTracker.createLiveData(arrayOf("news"), false) {
            val query = RoomSQLiteQuery.acquire(
                "SELECT id, appId, title, created, personalFeedItem, published FROM news " +
                    "WHERE appId = ? AND personalFeedItem = 0 AND published = 1 ORDER BY created DESC", 1
            )
            query.bindString(1, appId)
            try {
                database.query(query).use { cursor ->
                    generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                        NewsResponse(it.getString(0), it.getString(1), it.getString(2), it.getLong(3), it.getInt(4) != 0, it.getInt(5) != 0)
                    }.toList()
                }
            } finally {
                query.release()
            }
        }

    /** Replaces the stored items of [appId] with [items]. */
    fun replace(appId: String, items: List<NewsResponse>) = database.runInTransaction {
        val db = database.openHelper.writableDatabase
        db.execSQL("DELETE FROM news WHERE appId = ?", arrayOf(appId))
        items.forEach {
            db.execSQL(
                "INSERT OR REPLACE INTO news (id, appId, title, created, personalFeedItem, published) VALUES (?, ?, ?, ?, ?, ?)",
                arrayOf(it.id, it.appId, it.title, it.created, it.personalFeedItem, it.published)
            )
        }
    }
}
