/*
 * Creates the app's SQLite database by hand through Room rather than from annotated entities. A
 * new file runs every SCHEMA statement. An upgrade drops each name in TABLES and runs the schema
 * again, so cached rows are discarded, not migrated. TABLES also drives the invalidation tracker
 * and clearAllTables, so it must name exactly the tables SCHEMA creates. Every DAO below is built
 * lazily on first read and holds this database; the draft and sender writers are generic insert or
 * delete DAOs set up with a SQL string and, for inserts, a lambda that binds one entity's values.
 */
package com.quaranix.messenger.android.io.persistence

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.NewsDao
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import converter.Converters
import dao.AnalyticsEventDao
import dao.AppDao
import dao.CountDao
import dao.CountUpdateDao
import dao.DraftDao
import dao.EntityInsertAdapter
import dao.EntityInsertDao
import dao.FlagDao
import dao.KeyedCommandDao
import dao.KeyedStatementDao
import dao.KeyedWriteDao
import dao.SenderDao
import dao.SessionDao
import dao.ThumbnailDao
import dao.UploadDao
import dao.WidgetDao
import entity.Draft
import entity.Sender
import yf.ChannelDao
import yf.ContactDao

/**
 * The app's local store: the tables and columns that the app's SQL reads. The schema is created
 * here; a newer version drops the cached tables and starts again from the server's data.
 */
class CoyoDatabase : RoomDatabase() {

    /**
     * Kotlin's lazy is synchronized by default, so each DAO is built once even if several threads
     * read it first at the same time.
     */
    val channelDao by lazy { ChannelDao(this) }
    val contactDao by lazy { ContactDao(this) }
    val uploadDao by lazy { UploadDao(this) }
    val newsDao by lazy { NewsDao(this) }
    /**
     * One Moshi instance, with the reflective Kotlin adapter added last, is shared by widgetDao
     * and appDao through this converter.
     */
    val converters by lazy { Converters(Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()) }
    val draftDao by lazy { DraftDao(this) }
    /**
     * Binds channelId to parameter 1, and the draft text to parameter 2 or NULL. A Draft whose
     * channelId is null throws at the !! before anything is written. channelId is the primary key,
     * so with INSERT OR REPLACE a second draft for the same channel replaces the first.
     */
    val draftInsertDao by lazy {
        EntityInsertDao(this, EntityInsertAdapter(this, "INSERT OR REPLACE INTO draft (channelId, draft) VALUES (?, ?)") { statement, entity ->
            val draft = entity as Draft
            statement.bindString(1, draft.channelId!!)
            draft.draft?.let { statement.bindString(2, it) } ?: statement.bindNull(2)
        })
    }
    /**
     * Deletes the single draft row whose channelId matches the bound key.
     */
    val draftDeleteDao by lazy { KeyedStatementDao(this, "DELETE FROM draft WHERE channelId = ?") }
    val senderDao by lazy { SenderDao(this) }
    /**
     * The list order must match the column list in the SQL. SQLite parameters count from 1, so
     * element i binds to i + 1, e.g. slug at index 2 binds to parameter 3. A null value binds
     * NULL, and a row with the same id is replaced.
     */
    val senderInsertDao by lazy {
        EntityInsertDao(this, EntityInsertAdapter(this,
            "INSERT OR REPLACE INTO sender (id, name, slug, typeName, visibility, displayName) VALUES (?, ?, ?, ?, ?, ?)") { statement, entity ->
            val sender = entity as Sender
            listOf(sender.id, sender.name, sender.slug, sender.typeName, sender.visibility, sender.displayName)
                .forEachIndexed { i, v -> v?.let { statement.bindString(i + 1, it) } ?: statement.bindNull(i + 1) }
        })
    }
    /**
     * Removes the sender row whose id matches the bound key.
     */
    val senderDeleteDao by lazy { KeyedCommandDao(this, "DELETE FROM sender WHERE id = ?") }
    val widgetDao by lazy { WidgetDao(this, converters) }
    val countDao by lazy { CountDao(this) }
    val countUpdateDao by lazy { CountUpdateDao(this) }
    val flagDao by lazy { FlagDao(this) }
    val appDao by lazy { AppDao(this, converters) }
    val analyticsEventDao by lazy { AnalyticsEventDao(this) }
    /**
     * Removes one analytics_event row by id.
     */
    val analyticsEventDeleteDao by lazy { KeyedWriteDao(this, "DELETE FROM analytics_event WHERE id = ?") }
    val sessionDao by lazy { SessionDao(this) }
    val thumbnailDao by lazy { ThumbnailDao(this) }

    /**
     * The callback is given VERSION; the open helper compares it with the file's stored version to
     * decide between onCreate and onUpgrade.
     */
    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory!!.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(object : SupportSQLiteOpenHelper.Callback(VERSION) {
                    // Runs the statements one at a time and in list order, because execSQL takes a
                    // single statement per call.
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        SCHEMA.forEach(db::execSQL)
                    }

                    // The invalidation tracker is set up on every open, before any
                    // builder-registered callbacks run, so that table-change observers work from
                    // the first query.
                    override fun onOpen(db: SupportSQLiteDatabase) {
                        internalInitInvalidationTracker(db)
                        config.callbacks?.forEach { it.onOpen(db) }
                    }

                    // Ignores oldVersion and drops every table in TABLES. IF EXISTS lets the drop
                    // succeed on tables an older schema lacked; onCreate then rebuilds the current
                    // schema.
                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                        TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
                        onCreate(db)
                    }
                })
                .build()
        )

    /**
     * Observers are notified only for the table names in TABLES.
     */
    override fun createInvalidationTracker() = InvalidationTracker(this, *TABLES)

    /**
     * Clears every table in TABLES through Room's performClear.
     */
    override fun clearAllTables() = performClear(false, *TABLES)

    companion object {
        // Raising this, e.g. from 1 to 2, makes the next open run onUpgrade, which wipes every
        // cached table.
        const val VERSION = 1

        // Holds 19 names, one for each CREATE TABLE in SCHEMA. A table created but not listed here
        // would survive upgrades and clearAllTables, and its changes would go unobserved.
        val TABLES = arrayOf(
            "channel", "channel_contact", "message", "contact", "unread_message_count", "channel_pin", "user_channel",
            "file_upload", "attachment_upload",
            "news",
            "draft", "sender", "widget_latest_files", "app", "analytics_event", "session", "thumbnail",
            "comment", "comment_like_count",
        )

        // contact's column definitions; an insert that leaves out active gets 1, and one that
        // leaves out blocked gets 0.
        private const val CONTACT_COLUMNS = "id TEXT NOT NULL PRIMARY KEY, updatedId INTEGER, firstName TEXT, " +
            "lastName TEXT, displayName TEXT, active INTEGER NOT NULL DEFAULT 1, follow INTEGER, email TEXT, status TEXT, " +
            "company TEXT, jobTitle TEXT, department TEXT, mobile TEXT, phone TEXT, location TEXT, website TEXT, " +
            "languages TEXT, homeTown TEXT, skype TEXT, xing TEXT, linkedin TEXT, twitter TEXT, facebook TEXT, " +
            "office TEXT, education TEXT, interests TEXT, projects TEXT, expertise TEXT, about TEXT, " +
            "displayNameInitials TEXT, color TEXT, avatar TEXT, birthday TEXT, externalWorkspaceMember INTEGER, " +
            "slug TEXT, interactions TEXT, customProperties TEXT, cover TEXT, room TEXT, haiiloPronouns TEXT, " +
            "hasMessagingPermission INTEGER, blocked INTEGER NOT NULL DEFAULT 0"

        // `from` and `to` are backquoted in analytics_event because both are SQL keywords.
        private val SCHEMA = listOf(
            "CREATE TABLE channel (id TEXT NOT NULL PRIMARY KEY, type TEXT NOT NULL, name TEXT, updated INTEGER, " +
                "updatedId INTEGER NOT NULL, message TEXT, admins TEXT, deleted INTEGER NOT NULL, muted INTEGER NOT NULL, " +
                "readOnly INTEGER)",
            "CREATE TABLE channel_contact (channelId TEXT NOT NULL, contactId TEXT NOT NULL, role TEXT, " +
                "active INTEGER NOT NULL, deleted INTEGER NOT NULL, PRIMARY KEY (channelId, contactId))",
            "CREATE TABLE message (id TEXT NOT NULL PRIMARY KEY, serverId TEXT, channelId TEXT NOT NULL, message TEXT, " +
                "notificationType TEXT, notificationArg1 TEXT, notificationArg2 TEXT, created INTEGER NOT NULL, " +
                "contact TEXT, updatedId INTEGER NOT NULL, syncingState TEXT, hasAttachments INTEGER NOT NULL, " +
                "deleted INTEGER NOT NULL)",
            "CREATE TABLE contact ($CONTACT_COLUMNS)",
            "CREATE TABLE unread_message_count (channelId TEXT NOT NULL, contactId TEXT NOT NULL, " +
                "count INTEGER NOT NULL, PRIMARY KEY (channelId, contactId))",
            "CREATE TABLE channel_pin (channelId TEXT NOT NULL PRIMARY KEY, pinned INTEGER NOT NULL)",
            "CREATE TABLE user_channel (channelId TEXT NOT NULL PRIMARY KEY, archived INTEGER NOT NULL)",
            "CREATE TABLE file_upload (id TEXT NOT NULL PRIMARY KEY, serverUid TEXT, localUri TEXT NOT NULL, " +
                "filename TEXT NOT NULL, contentType TEXT NOT NULL, length INTEGER NOT NULL, created INTEGER NOT NULL, " +
                "uploaded INTEGER, uploadState TEXT NOT NULL, sendOriginalFile INTEGER NOT NULL)",
            "CREATE TABLE attachment_upload (id TEXT NOT NULL PRIMARY KEY, attachmentId TEXT, channelId TEXT NOT NULL)",
            "CREATE TABLE news (id TEXT NOT NULL PRIMARY KEY, appId TEXT NOT NULL, title TEXT NOT NULL, " +
                "personalFeedItem INTEGER NOT NULL, published INTEGER NOT NULL)",
            "CREATE TABLE draft (channelId TEXT NOT NULL PRIMARY KEY, draft TEXT)",
            "CREATE TABLE sender (id TEXT NOT NULL PRIMARY KEY, name TEXT, slug TEXT, typeName TEXT, visibility TEXT, " +
                "displayName TEXT)",
            "CREATE TABLE widget_latest_files (widgetId TEXT NOT NULL PRIMARY KEY, appId TEXT, files TEXT, app TEXT)",
            "CREATE TABLE app (id TEXT NOT NULL PRIMARY KEY, manifest TEXT, enabled INTEGER NOT NULL, " +
                "restricted INTEGER NOT NULL)",
            "CREATE TABLE analytics_event (id TEXT NOT NULL PRIMARY KEY, eventTime INTEGER NOT NULL, " +
                "`from` INTEGER NOT NULL, `to` INTEGER NOT NULL, eventType TEXT, context TEXT, " +
                "sentToServer INTEGER NOT NULL, session TEXT, sentToServerDate INTEGER NOT NULL)",
            "CREATE TABLE session (id INTEGER NOT NULL PRIMARY KEY, startTime INTEGER NOT NULL, endTime INTEGER NOT NULL)",
            "CREATE TABLE thumbnail (id TEXT NOT NULL PRIMARY KEY, thumbnailUrl TEXT)",
            "CREATE TABLE comment (id TEXT NOT NULL PRIMARY KEY, targetId TEXT NOT NULL, created INTEGER NOT NULL, json TEXT NOT NULL)",
            "CREATE TABLE comment_like_count (commentId TEXT NOT NULL PRIMARY KEY, json TEXT NOT NULL)",
        )

        // Opens or creates the file coyo.db; the lambda supplies the instance Room builds on.
        fun create(context: Context): CoyoDatabase =
            Room.databaseBuilder(context, "coyo.db") { CoyoDatabase() }.build()
    }
}
