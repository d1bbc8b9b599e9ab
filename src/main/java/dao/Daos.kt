package dao

import androidx.lifecycle.LiveData
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import concurrent.TaskCallable
import converter.Converters
import entity.UsageSession
import entity.AnalyticsEvent
import entity.AppEntity
import entity.Draft
import entity.LatestFilesContent
import entity.Sender
import entity.Thumbnail
import kotlinx.coroutines.asCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

// The DAOs whose query bodies concurrent.TaskCallable holds: each builds its query and hands it to
// TaskCallable with its mode. Observable queries (modes 5, 6, 11, 13) give LiveData that Room's
// invalidation tracker runs again when their tables change.

private fun query(sql: String, vararg args: String?) = RoomSQLiteQuery.acquire(sql, args.size).apply {
    args.forEachIndexed { i, arg -> if (arg == null) bindNull(i + 1) else bindString(i + 1, arg) }
}

@Suppress("UNCHECKED_CAST")
private fun <T> RoomDatabase.observe(table: String, task: TaskCallable): LiveData<T> =
    invalidationTracker.createLiveData(arrayOf(table), false, task) as LiveData<T>

/** A write statement shared by the calls of a DAO. */
class Statement(database: RoomDatabase, private val sql: String) : SharedSQLiteStatement(database) {
    override fun createQuery() = sql
}

/** Binds one entity onto the insert statement of its table. */
class EntityInsertAdapter(
    database: RoomDatabase, private val sql: String, private val binder: (SupportSQLiteStatement, Any?) -> Unit,
) : EntityInsertionAdapter<Any?>(database) {
    override fun createQuery() = sql
    public override fun bind(statement: SupportSQLiteStatement, entity: Any?) = binder(statement, entity)
}

/** Inserts a list of entities in one transaction (mode 7). */
class EntityInsertDao(@JvmField val database: RoomDatabase, @JvmField val insertAdapter: EntityInsertAdapter) {
    fun insertAll(entities: List<*>) {
        TaskCallable(7, this, entities).call()
    }
}

/** Runs its statement with one key (mode 3). */
class KeyedStatementDao(@JvmField val database: RoomDatabase, sql: String) {
    @JvmField val statement = Statement(database, sql)
    fun run(key: String?) {
        TaskCallable(3, this, key).call()
    }
}

/** Runs its statement with one key (mode 4). */
class KeyedCommandDao(@JvmField val database: RoomDatabase, sql: String) {
    @JvmField val statement = Statement(database, sql)
    fun run(key: String?) {
        TaskCallable(4, this, key).call()
    }
}

/** Runs its statement with one key (mode 16). */
class KeyedWriteDao(@JvmField val database: RoomDatabase, sql: String) {
    @JvmField val statement = Statement(database, sql)
    fun run(key: String?) {
        TaskCallable(16, this, key).call()
    }
}

class DraftDao(@JvmField val database: RoomDatabase) {
    fun drafts(): LiveData<List<Draft>> =
        database.observe("draft", TaskCallable(6, this, query("SELECT channelId, draft FROM draft")))
}

class SenderDao(@JvmField val database: RoomDatabase) {
    @Suppress("UNCHECKED_CAST")
    fun senders(): List<Sender> = TaskCallable(
        8, this, query("SELECT id, name, slug, typeName, visibility, displayName FROM sender ORDER BY displayName")
    ).call() as List<Sender>
}

class WidgetDao(@JvmField val database: RoomDatabase, @JvmField val converters: Converters) {
    fun latestFiles(widgetId: String): LatestFilesContent? = TaskCallable(
        9, this, query("SELECT appId, widgetId, files, app FROM widget_latest_files WHERE widgetId = ?", widgetId)
    ).call() as LatestFilesContent?
}

/** The number of analytics events not sent yet (mode 10). */
class CountDao(@JvmField val database: RoomDatabase) {
    fun unsentEvents(): Int? =
        TaskCallable(10, this, query("SELECT COUNT(*) FROM analytics_event WHERE sentToServer = 0")).call() as Int?
}

/** A channel's unread messages: observed (mode 11) and reset (mode 12). */
class CountUpdateDao(@JvmField val database: RoomDatabase) {
    @JvmField val statement = Statement(database, "UPDATE unread_message_count SET count = 0 WHERE channelId = ?")

    /** Where the database's queries run. */
    val context: CoroutineContext get() = database.queryExecutor.asCoroutineDispatcher()

    fun unreadCount(channelId: String): LiveData<Int?> = database.observe(
        "unread_message_count",
        TaskCallable(11, this, query("SELECT SUM(count) FROM unread_message_count WHERE channelId = ?", channelId)),
    )

    fun resetUnread(channelId: String): Int = TaskCallable(12, this, channelId).call() as Int
}

/** Whether the user archived a channel; null when the user never did either (mode 13). */
class FlagDao(@JvmField val database: RoomDatabase) {
    fun archived(channelId: String): LiveData<Boolean?> = database.observe(
        "user_channel", TaskCallable(13, this, query("SELECT archived FROM user_channel WHERE channelId = ?", channelId))
    )
}

class AppDao(@JvmField val database: RoomDatabase, @JvmField val converters: Converters) {
    fun app(id: String): AppEntity? = TaskCallable(
        14, this, query("SELECT id, manifest, enabled, restricted FROM app WHERE id = ?", id)
    ).call() as AppEntity?
}

class AnalyticsEventDao(@JvmField val database: RoomDatabase) {
    @Suppress("UNCHECKED_CAST")
    fun events(): List<AnalyticsEvent> = TaskCallable(
        2, this, query(
            "SELECT id, eventTime, `from`, `to`, eventType, context, sentToServer, session, sentToServerDate " +
                "FROM analytics_event ORDER BY eventTime"
        )
    ).call() as List<AnalyticsEvent>
}

class SessionDao(@JvmField val database: RoomDatabase) {
    @Suppress("UNCHECKED_CAST")
    fun sessions(): List<UsageSession> =
        TaskCallable(15, this, query("SELECT id, startTime, endTime FROM session ORDER BY startTime")).call()
            as List<UsageSession>
}

class ThumbnailDao(@JvmField val database: RoomDatabase) {
    fun thumbnail(id: String): Thumbnail? =
        TaskCallable(17, this, query("SELECT id, thumbnailUrl FROM thumbnail WHERE id = ?", id)).call() as Thumbnail?
}
