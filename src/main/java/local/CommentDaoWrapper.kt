/*
 * Reads and writes comments as serialized JSON through raw SQL on the Room database, and keeps a
 * separate cache of like counts that overrides the count inside each comment. The suspend calls
 * move to the IO dispatcher themselves. count, comments and rows watch the tables through the
 * invalidation tracker, so any write made here, such as saveComments or saveLikeCount, makes them
 * re-query. rows merges both tables for each page it loads.
 */
package local

import android.database.Cursor
import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.RoomSQLiteQuery
import androidx.room.paging.LimitOffsetDataSource
import com.quaranix.messenger.android.io.model.receive.CommentResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.persistence.CoyoDatabase
import com.squareup.moshi.Moshi
import comments.CommentListItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.withContext

/**
 * The stored comments (table `comment`, each as the server's JSON) and the cache of their like
 * counts (table `comment_like_count`), which a row shows in place of the comment's own.
 */
class CommentDaoWrapper(private val database: CoyoDatabase, moshi: Moshi) {

    /**
     * Every read parses the whole JSON text; the other comment columns serve only for filtering
     * and ordering.
     */
    private val commentAdapter = moshi.adapter(CommentResponse::class.java)
    private val likeAdapter = moshi.adapter(LikeCountResponse::class.java)
    /**
     * Fetched anew on each use; all writes go through the open helper's writable database.
     */
    private val db get() = database.openHelper.writableDatabase

    /**
     * Throws IllegalStateException when no row has the id or its JSON parses to null.
     */
    suspend fun getComment(id: String): CommentResponse = checkNotNull(findComment(id)) { "No stored comment $id" }

    suspend fun findComment(id: String): CommentResponse? = withContext(Dispatchers.IO) {
        database.query("SELECT json FROM comment WHERE id = ?", arrayOf(id)).use {
            if (it.moveToFirst()) commentAdapter.fromJson(it.getString(0)) else null
        }
    }

    /**
     * One transaction for the whole batch, so either all rows are written or none. INSERT OR
     * REPLACE replaces a conflicting row instead of failing. A null targetId is stored as an empty
     * string, so such a comment only matches a query for the empty target.
     */
    suspend fun saveComments(comments: List<CommentResponse>) = withContext(Dispatchers.IO) {
        database.runInTransaction {
            for (c in comments) {
                db.execSQL(
                    "INSERT OR REPLACE INTO comment (id, targetId, created, json) VALUES (?, ?, ?, ?)",
                    arrayOf(c.id, c.targetId.orEmpty(), c.created, commentAdapter.toJson(c))
                )
            }
        }
    }

    suspend fun getLikeCount(id: String): LikeCountResponse? = withContext(Dispatchers.IO) { likeCount(id) }

    /**
     * rows() shows this count in place of the comment's own; saving again replaces the earlier
     * cached value.
     */
    suspend fun saveLikeCount(id: String, likeCount: LikeCountResponse) = withContext(Dispatchers.IO) {
        database.runInTransaction {
            db.execSQL("INSERT OR REPLACE INTO comment_like_count (commentId, json) VALUES (?, ?)", arrayOf(id, likeAdapter.toJson(likeCount)))
        }
    }

    /**
     * After deletion, rows() falls back to the like count inside the comment JSON. An empty list
     * runs an empty transaction.
     */
    suspend fun deleteLikeCounts(ids: List<String>) = withContext(Dispatchers.IO) {
        database.runInTransaction { ids.forEach { db.execSQL("DELETE FROM comment_like_count WHERE commentId = ?", arrayOf(it)) } }
    }

    /** How many comments on [targetId] aren't deleted, kept up to date. */
    fun count(targetId: String): LiveData<Int> = database.invalidationTracker.createLiveData(arrayOf("comment"), false) {
        // Deleted comments are excluded by a text match on the stored JSON. The match relies on
        // Moshi's compact output writing "deleted":true with no spaces. The LiveData re-runs only
        // when the comment table changes, not when like counts change.
        database.query("SELECT COUNT(*) FROM comment WHERE targetId = ? AND json NOT LIKE ?", arrayOf(targetId, "%\"deleted\":true%"))
            .use { it.moveToFirst(); it.getInt(0) }
    }

    /** The comments on [targetId], oldest first, anew each time the stored comments change. */
    fun comments(targetId: String): Flow<List<CommentResponse>> = database.invalidationTracker.createFlow("comment").map {
        // Each invalidation of the comment table re-runs the whole query on IO and emits the full
        // list.
        withContext(Dispatchers.IO) {
            // List(cursor.count) advances the cursor once per element. The !! throws if a stored
            // JSON parses to null.
            database.query("SELECT json FROM comment WHERE targetId = ? ORDER BY created", arrayOf(targetId)).use { cursor ->
                List(cursor.count) { cursor.moveToNext(); commentAdapter.fromJson(cursor.getString(0))!! }
            }
        }
    }

    /** The rows of the comments on [targetId], oldest first, each with its cached like count if there is one. */
    fun rows(targetId: String): DataSource.Factory<Int, CommentListItem> = object : DataSource.Factory<Int, CommentListItem>() {
        override fun create(): DataSource<Int, CommentListItem> {
            val query = RoomSQLiteQuery.acquire("SELECT json FROM comment WHERE targetId = ? ORDER BY created", 1)
            query.bindString(1, targetId)
            // Pages the query with LIMIT and OFFSET and invalidates itself when either comment or
            // comment_like_count changes, so saving a cached count also refreshes the list. The
            // flags are inTransaction false and registerObserverImmediately true.
            return object : LimitOffsetDataSource<CommentListItem>(database, query, false, true, "comment", "comment_like_count") {
                override fun convertRows(cursor: Cursor): List<CommentListItem> = List(cursor.count) {
                    cursor.moveToNext()
                    val comment = commentAdapter.fromJson(cursor.getString(0))!!
                    // One extra query per row; a cached count replaces likeCount in a copy of the
                    // comment, and without one the stored comment is used unchanged.
                    CommentListItem(likeCount(comment.id)?.let { comment.copy(likeCount = it) } ?: comment)
                }
            }
        }
    }

    /**
     * Synchronous: getLikeCount wraps it in the IO dispatcher, and convertRows calls it while a
     * page loads.
     */
    private fun likeCount(id: String): LikeCountResponse? =
        database.query("SELECT json FROM comment_like_count WHERE commentId = ?", arrayOf(id)).use {
            if (it.moveToFirst()) likeAdapter.fromJson(it.getString(0)) else null
        }
}
