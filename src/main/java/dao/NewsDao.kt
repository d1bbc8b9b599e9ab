package dao

import com.quaranix.messenger.android.io.model.receive.NewsResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

/**
 * The DAO of the news items: the `news` table, filled from the server. An app feed shows one app's
 * published items; the personal feed shows the items of all apps picked for the user.
 */
class NewsDao(val database: CoyoDatabase) {

    private val db get() = database.openHelper.writableDatabase

    /**
     * Replaces the stored items with [items], as the server sent them.
     */
    fun replaceAll(items: List<NewsResponse>) = database.runInTransaction {
        db.execSQL("DELETE FROM news")
        for (item in items) {
            db.execSQL(
                "INSERT INTO news (id, appId, title, personalFeedItem, published) VALUES (?, ?, ?, ?, ?)",
                arrayOf(item.id, item.appId, item.title, item.personalFeedItem, item.published)
            )
        }
    }

    /**
     * The ids and titles of the feed's items, newest first: the app [appId]'s published items that
     * aren't personal feed items when [appFeed], else the personal feed's items.
     */
    fun items(appFeed: Boolean, appId: String): List<Pair<String, String>> {
        val (where, args) = if (appFeed) {
            "appId = ? AND personalFeedItem = 0 AND published = 1" to arrayOf<Any>(appId)
        } else {
            "personalFeedItem = 1" to emptyArray()
        }
        return database.query("SELECT id, title FROM news WHERE $where ORDER BY rowid DESC", args).use { cursor ->
            List(cursor.count) { cursor.moveToNext(); cursor.getString(0) to cursor.getString(1) }
        }
    }
}
