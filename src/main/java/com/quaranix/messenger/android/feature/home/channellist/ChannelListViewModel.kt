/*
 * Drives a searchable, paged channel list. It builds a raw SQL query from the stored user id and
 * the current search text, wraps it in a paged LiveData and forwards the pages through
 * pagedChannels, which emptyStateLiveData watches. Each new search swaps the paged source inside
 * the mediator, so only the latest query reaches observers. Pin, unpin and mute actions are
 * suspend functions that share one wrapper, which passes any exception to the error handler
 * instead of throwing. Coroutines started in this scope use the injected context plus the view
 * model's own supervisor job.
 */
package com.quaranix.messenger.android.feature.home.channellist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.sqlite.db.SimpleSQLiteQuery
import app.channellist.ChannelMuteHandler

import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.persistence.CoyoDatabase

import fg.TranslationsRepository
import fg.TranslationsRepositoryImpl

import io.reactivex.Scheduler

import java.util.concurrent.Executor

import io.reactivex.disposables.CompositeDisposable

import kg.ViewModelErrorHandler

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

import pc.BaseViewModel
import pc.FeatureManager

import vf.ChannelsRepository

import x8.ChannelDataSourceFactory

import xf.SharedPrefsStorage

import yf.ChannelDao
import yf.ContactDao

import zf.ChannelContact

class ChannelListViewModel(
    private val mainScheduler: Scheduler,
    private val channelsRepository: ChannelsRepository,
    private val contactDao: ContactDao,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val viewModelErrorHandler: ViewModelErrorHandler,
    private val channelDao: ChannelDao,
    private val coyoDatabase: CoyoDatabase,
    val featureManager: FeatureManager,
    private val dbScheduler: Scheduler,
    private val dbExecutor: Executor,
    private val coroutineCtx: CoroutineContext,
    translationsRepository: TranslationsRepository
) : BaseViewModel(
    translationsRepository
), CoroutineScope {

    val disposables = CompositeDisposable()
    /**
     * A supervisor job means one failing child coroutine does not cancel the others started in
     * this scope.
     */
    private val supervisorJob = SupervisorJob()
    /**
     * The context is rebuilt on each read, but it always combines the injected context with the
     * same supervisorJob instance.
     */
    override val coroutineContext: CoroutineContext
        get() = coroutineCtx + supervisorJob

    val stateLiveData = MutableLiveData<DataViewState>()
    val pagedChannels = MediatorLiveData<PagedList<ChannelContact>>()
    /**
     * Starts empty, so the first query built has no search restriction.
     */
    private var searchInput = ""

    /**
     * Reloads only when the text really changes, so sending the same text again does not rebuild
     * the query or restart paging.
     */
    fun updateSearchInput(value: String) {
        if (searchInput != value) {
            searchInput = value
            loadChannels()
        }
    }

    /**
     * Holds the paged source currently attached to pagedChannels, so the next load can detach it.
     */
    var pagedList: LiveData<PagedList<ChannelContact>>? = null
    fun loadChannels() {
        // Detaches the previous query's list first; otherwise updates from both the old and new
        // queries would keep writing into pagedChannels.
        pagedList?.let { pagedChannels.removeSource(it) }
        val myId = sharedPrefsStorage.getUserId()
        // Splits on single spaces and drops empty pieces, so "a  b" gives ["a", "b"]. Doubling
        // quotes keeps a term such as O'Neil (becoming O''Neil) inside its SQL string literal.
        val filters = searchInput.split(" ").asSequence()
            .map { it.trim().replace("'", "''") }
            .filter { it.isNotEmpty() }
            .toList()
        // With no terms the condition "1 = 1" matches every row. For "foo bar" it becomes
        // "(channel.name LIKE '%foo%') AND (channel.name LIKE '%bar%')", so every term must appear
        // in the name.
        val channelNameFilter = if (filters.isEmpty()) {
            "1 = 1"
        } else {
            filters.joinToString(separator = " AND ") { filter ->
                "(channel.name LIKE '%$filter%')"
            }
        }
        // Builds the same term list again, this time matched against contact.displayName. Every
        // term must appear in one member's name.
        val memberNameFilter = searchInput.split(" ").asSequence()
            .map { it.trim().replace("'", "''") }
            .filter { it.isNotEmpty() }
            .toList()
            .let {
                if (it.isNotEmpty())
                    it.joinToString(" AND ") { "(contact.displayName LIKE '%$it%')" }
                else "1 = 1"
            }

        // The join keeps the user's own row for GROUP channels and the other party's row for
        // SINGLE ones, so the contact columns describe the partner in direct chats. The subquery
        // keeps only channels where the user is an active, undeleted member. A channel passes the
        // search if its name matches or if another member matches: an active member, or any member
        // in a SINGLE channel. Pinned channels sort first, since a missing pin row gives NULL,
        // which sorts last in DESC order. Then come the most recently updated.
        val channelListQuery =
            "SELECT channel.id AS channel_id,channel.type AS channel_type,channel.name AS channel_name,channel.updated AS channel_updated,channel.updatedId AS channel_updatedId,channel.message AS channel_message,channel.admins AS channel_admins,channel.deleted AS channel_deleted, channel.muted AS channel_muted, " +
                "message.id AS message_id, message.serverId AS message_serverId, message.channelId AS message_channelId, message.message AS message_message, " +
                "message.notificationType AS message_notificationType, message.notificationArg1 AS message_notificationArg1, message.notificationArg2 AS message_notificationArg2, message.created AS message_created, message.contact AS message_contact, " +
                "message.updatedId AS message_updatedId, message.syncingState AS message_syncingState, message.hasAttachments AS message_hasAttachments, message.deleted AS message_deleted, contact.id AS contact_id, " +
                "contact.updatedId AS contact_updatedId, contact.firstName AS contact_firstName, contact.lastName AS contact_lastName, contact.displayName AS contact_displayName, contact.active AS contact_active, " +
                "contact.follow AS contact_follow, contact.email AS contact_email, contact.status AS contact_status, contact.company AS contact_company, contact.jobTitle AS contact_jobTitle, contact.department AS contact_department, " +
                "contact.mobile AS contact_mobile, contact.phone AS contact_phone, contact.location AS contact_location, contact.website AS contact_website, contact.languages AS contact_languages, " +
                "contact.homeTown AS contact_homeTown, contact.skype AS contact_skype, contact.xing AS contact_xing, contact.linkedin AS contact_linkedin, contact.twitter AS contact_twitter, " +
                "contact.facebook AS contact_facebook, contact.office AS contact_office, contact.education AS contact_education, contact.interests AS contact_interests, contact.projects AS contact_projects, " +
                "contact.expertise AS contact_expertise, contact.about AS contact_about, contact.displayNameInitials AS contact_displayNameInitials, contact.color AS contact_color, contact.avatar AS contact_avatar, " +
                "contact.birthday AS contact_birthday, contact.externalWorkspaceMember AS contact_externalWorkspaceMember, contact.slug AS contact_slug, contact.interactions AS contact_interactions, " +
                "contact.customProperties AS contact_customProperties, contact.cover AS contact_cover, contact.room AS contact_room, contact.haiiloPronouns AS contact_haiiloPronouns, " +
                "contact.hasMessagingPermission AS contact_hasMessagingPermission , " +
                "unread_message_count.channelId AS unread_message_count_channelId, " +
                "unread_message_count.contactId AS unread_message_count_contactId, " +
                "unread_message_count.count AS unread_message_count_count , " +
                "message_contact.id AS message_contact_id, message_contact.updatedId AS message_contact_updatedId, message_contact.firstName AS message_contact_firstName, " +
                "message_contact.lastName AS message_contact_lastName, message_contact.displayName AS message_contact_displayName, message_contact.active AS message_contact_active, message_contact.follow AS message_contact_follow, " +
                "message_contact.email AS message_contact_email, message_contact.status AS message_contact_status, message_contact.company AS message_contact_company, message_contact.jobTitle AS message_contact_jobTitle, message_contact.department AS message_contact_department, " +
                "message_contact.mobile AS message_contact_mobile, message_contact.phone AS message_contact_phone, message_contact.location AS message_contact_location, message_contact.website AS message_contact_website, message_contact.languages AS message_contact_languages, " +
                "message_contact.homeTown AS message_contact_homeTown, message_contact.skype AS message_contact_skype, message_contact.xing AS message_contact_xing, message_contact.linkedin AS message_contact_linkedin, " +
                "message_contact.twitter AS message_contact_twitter, message_contact.facebook AS message_contact_facebook, message_contact.office AS message_contact_office, message_contact.education AS message_contact_education, " +
                "message_contact.interests AS message_contact_interests, message_contact.projects AS message_contact_projects, message_contact.expertise AS message_contact_expertise, message_contact.about AS message_contact_about, " +
                "message_contact.displayNameInitials AS message_contact_displayNameInitials, message_contact.color AS message_contact_color, message_contact.avatar AS message_contact_avatar, message_contact.birthday AS message_contact_birthday, " +
                "message_contact.externalWorkspaceMember AS message_contact_externalWorkspaceMember, message_contact.slug AS message_contact_slug, message_contact.interactions AS message_contact_interactions, " +
                "message_contact.customProperties AS message_contact_customProperties, message_contact.cover AS message_contact_cover, message_contact.room AS message_contact_room, message_contact.haiiloPronouns AS message_contact_haiiloPronouns, " +
                "message_contact.hasMessagingPermission AS message_contact_hasMessagingPermission , " +
                "channel_pin.channelId AS channel_pin_channelId, " +
                "channel_pin.pinned AS channel_pin_pinned " +
                "FROM channel JOIN channel_contact ON " +
                "(channel.id = channel_contact.channelId AND " +
                "((channel.type = 'GROUP' AND channel_contact.contactId = '$myId') " +
                "OR " +
                "(channel.type = 'SINGLE' AND channel_contact.contactId != '$myId'))) " +
                "LEFT JOIN message ON channel.message = message.id " +
                "LEFT JOIN unread_message_count ON unread_message_count.channelId = channel.id AND unread_message_count.contactId = '$myId' " +
                "LEFT JOIN contact ON channel_contact.contactId = contact.id " +
                "LEFT JOIN contact AS message_contact ON (message.contact = message_contact.id) " +
                "LEFT JOIN channel_pin ON (channel.id = channel_pin.channelId) " +
                "WHERE channel.deleted != 1 " +
                "AND (SELECT COUNT(*) FROM channel_contact JOIN channel c ON (channel_contact.channelId = c.id) WHERE c.id = channel.id AND channel_contact.contactId = '$myId' AND channel_contact.active = 1 AND channel_contact.deleted = 0) > 0 " +
                "AND ($channelNameFilter OR EXISTS(SELECT contact.* FROM contact " +
                "JOIN channel_contact ON (contact.id = channel_contact.contactId) " +
                "JOIN channel AS c ON (channel_contact.channelId = c.id) " +
                "WHERE channel.id = c.id " +
                "AND (channel_contact.active = 1 AND channel_contact.deleted = 0 OR channel.type = 'SINGLE') " +
                "AND contact.id != '$myId' " +
                "AND $memberNameFilter)) " +
                "ORDER BY channel_pin.pinned DESC, channel.updated DESC"
        val dataSourceFactory = ChannelDataSourceFactory(channelDao, SimpleSQLiteQuery(channelListQuery), 3)
            .map { it }
        // Pages hold 80 items, and they are fetched on dbExecutor rather than the main thread.
        pagedList = LivePagedListBuilder(dataSourceFactory, 80)
            .setFetchExecutor(dbExecutor)
            .build()
        // Each new paged list is forwarded unchanged to pagedChannels observers.
        pagedChannels.addSource(pagedList!!) {
            pagedChannels.value = it
        }
    }

    /**
     * Pins the channels for the user, after those that are already pinned. Errors go to the error
     * handler.
     */
    suspend fun pinChannels(ids: List<String>?) = updateChannels { channelsRepository.pin(ids.orEmpty()) }

    /**
     * A null list becomes an empty one before the repository call, and failures go to the error
     * handler, as in pinChannels.
     */
    suspend fun unpinChannels(ids: List<String>?) = updateChannels { channelsRepository.unpin(ids.orEmpty()) }

    /**
     * Mutes (true) or unmutes (false) each channel; [ChannelMuteHandler] takes each answer.
     */
    suspend fun changeMuteState(states: Map<String, Boolean>) = updateChannels {
        // The entries are handled one at a time inside one try. If one call throws, the loop
        // stops, the remaining channels stay unchanged, and the handler gets the exception.
        for ((id, muted) in states) {
            ChannelMuteHandler(id, 0).invoke(channelsRepository.setMuted(id, muted))
        }
    }

    /**
     * Catches any Exception and does not rethrow it, so callers always return normally and learn
     * of failures only through viewModelErrorHandler.
     */
    private suspend fun updateChannels(update: suspend () -> Unit) {
        try {
            update()
        } catch (e: Exception) {
            viewModelErrorHandler.handle(e)
        }
    }

    /**
     * Only the RxJava subscriptions collected in disposables are released here.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    /**
     * This is computed once during construction. The cast requires the injected repository to be a
     * TranslationsRepositoryImpl, or construction throws ClassCastException.
     */
    val tabTitle: String =
        (translationsRepository as TranslationsRepositoryImpl).translate(R.string.tab_channels_title)

    val emptyStateText = translationLiveData(R.string.empty_state_channels)

    val nothingFoundText = translationLiveData(R.string.state_channel_list_nothing_found)

    /**
     * The sources are attached on first access. The value starts at false and becomes true
     * whenever the current page list is null or has no items.
     */
    val emptyStateLiveData by lazy {
        MediatorLiveData<Boolean>().also { liveData ->
            liveData.value = false
            liveData.addSource(pagedChannels) { liveData.value = it.isNullOrEmpty() }
        }
    }
}
