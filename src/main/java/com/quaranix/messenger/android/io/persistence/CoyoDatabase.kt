package com.quaranix.messenger.android.io.persistence

import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import dao.UploadDao
import dao.NewsDao
import yf.EventViewHolder
import yf.MoreOptionsClickListener

/**
 * The app's local store: the tables and columns that the app's SQL reads. The schema is created
 * here; a newer version drops the cached tables and starts again from the server's data.
 */
class CoyoDatabase : RoomDatabase() {

    val channelDao by lazy { EventViewHolder(this) }
    val contactDao by lazy { MoreOptionsClickListener(this) }
    val uploadDao by lazy { UploadDao(this) }
    val newsDao by lazy { NewsDao(this) }

    override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper =
        config.sqliteOpenHelperFactory!!.create(
            SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(object : SupportSQLiteOpenHelper.Callback(VERSION) {
                    override fun onCreate(db: SupportSQLiteDatabase) {
                        SCHEMA.forEach(db::execSQL)
                    }

                    override fun onOpen(db: SupportSQLiteDatabase) {
                        internalInitInvalidationTracker(db)
                        config.callbacks?.forEach { it.onOpen(db) }
                    }

                    override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) {
                        TABLES.forEach { db.execSQL("DROP TABLE IF EXISTS $it") }
                        onCreate(db)
                    }
                })
                .build()
        )

    override fun createInvalidationTracker() = InvalidationTracker(this, *TABLES)

    override fun clearAllTables() = performClear(false, *TABLES)

    companion object {
        const val VERSION = 1

        val TABLES = arrayOf(
            "channel", "channel_contact", "message", "contact", "unread_message_count", "channel_pin", "user_channel",
            "file_upload", "attachment_upload",
            "news",
        )

        private const val CONTACT_COLUMNS = "id TEXT NOT NULL PRIMARY KEY, updatedId INTEGER, firstName TEXT, " +
            "lastName TEXT, displayName TEXT, active INTEGER NOT NULL DEFAULT 1, follow INTEGER, email TEXT, status TEXT, " +
            "company TEXT, jobTitle TEXT, department TEXT, mobile TEXT, phone TEXT, location TEXT, website TEXT, " +
            "languages TEXT, homeTown TEXT, skype TEXT, xing TEXT, linkedin TEXT, twitter TEXT, facebook TEXT, " +
            "office TEXT, education TEXT, interests TEXT, projects TEXT, expertise TEXT, about TEXT, " +
            "displayNameInitials TEXT, color TEXT, avatar TEXT, birthday TEXT, externalWorkspaceMember INTEGER, " +
            "slug TEXT, interactions TEXT, customProperties TEXT, cover TEXT, room TEXT, haiiloPronouns TEXT, " +
            "hasMessagingPermission INTEGER, blocked INTEGER NOT NULL DEFAULT 0"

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
            "CREATE TABLE news (id TEXT NOT NULL PRIMARY KEY, appId TEXT NOT NULL, title TEXT, created INTEGER NOT NULL, " +
                "personalFeedItem INTEGER NOT NULL, published INTEGER NOT NULL)",
        )

        fun create(context: Context): CoyoDatabase =
            Room.databaseBuilder(context, "coyo.db") { CoyoDatabase() }.build()
    }
}
