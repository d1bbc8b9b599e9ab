package comments

import androidx.room.RoomSQLiteQuery
import androidx.room.util.query as queryDatabase
import com.quaranix.messenger.android.feature.home.news.NewsViewModel

suspend fun NewsViewModel.newsCountCoroutine() {
    val newsDao = repository.newsDao
    var newsCount = 0
    if (appFeed) {
        val query = RoomSQLiteQuery.acquire(
            "SELECT COUNT(*) FROM news WHERE appId=? AND personalFeedItem = 0 AND published = 1",
            1
        )
        query.bindString(1, appId)
        val database = newsDao.database
        // Room throws here if a suspending transaction is open, because this query blocks.
        database.assertNotSuspendingTransaction()
        val cursor = queryDatabase(database, query, false, null)
        try {
            // COUNT(*) yields one row; newsCount stays 0 if none is read.
            if (cursor.moveToFirst()) {
                newsCount = cursor.getInt(0)
            }
        } finally {
            // The cursor is closed and the pooled query released even if reading throws.
            cursor.close()
            query.release()
        }
    } else {
        // No bind arguments; counts the personal feed across all apps.
        val query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM news WHERE personalFeedItem = 1", 0)
        val database = newsDao.database
        database.assertNotSuspendingTransaction()
        val cursor = queryDatabase(database, query, false, null)
        try {
            if (cursor.moveToFirst()) {
                newsCount = cursor.getInt(0)
            }
        } finally {
            cursor.close()
            query.release()
        }
    }
    updateNewsCount(newsCount)
}
