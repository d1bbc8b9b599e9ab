package vf

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import app.sync.ModelSyncer
import com.quaranix.messenger.android.io.network.ChannelsApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import xf.SharedPrefsStorage
import yf.ChannelDao

/**
 * The user's channels: fetched from the server into the database, and the user's changes sent to
 * the server and, once it accepts them, stored.
 */
class ChannelsRepository(
    private val api: ChannelsApi,
    private val channelDao: ChannelDao,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val modelSyncer: ModelSyncer,
) {

    /**
     * Fetches the signed-in user and keeps their id.
     */
    suspend fun fetchUser() = withContext(Dispatchers.IO) {
        val me = api.me()
        channelDao.database.runInTransaction { channelDao.database.contactDao.save(listOf(me)) }
        sharedPrefsStorage.userId = me.id
    }

    /**
     * Fetches the signed-in user's channels, page by page, and pins.
     */
    suspend fun refresh() = withContext(Dispatchers.IO) {
        val pages = ChannelsPagedScope(api, Dispatchers.IO)
        val job = SupervisorJob()
        val channels = mutableListOf<ChannelResponse>()
        try {
            for (page in pages.startCollecting(job)) {
                if (!page.isSuccessful) throw HttpException(page)
                pages.toItems(page).mapTo(channels) { it as ChannelResponse }
            }
        } finally {
            job.cancel()
        }
        channelDao.saveChannels(channels, sharedPrefsStorage.userId)
        channelDao.savePins(api.pins())
        modelSyncer.synced()
    }

    /**
     * Mutes or unmutes the channel for the user and answers the channel as the server sent it.
     */
    suspend fun setMuted(channelId: String, muted: Boolean): ChannelResponse = withContext(Dispatchers.IO) {
        val response = if (muted) api.mute(channelId) else api.unmute(channelId)
        val me = response.members?.find { it.contactResponse.id == sharedPrefsStorage.userId }
        channelDao.setMuted(channelId, me?.muted ?: muted)
        response
    }

    suspend fun pin(channelIds: List<String>) = updatePins(channelIds, api::pin)

    suspend fun unpin(channelIds: List<String>) = updatePins(channelIds, api::unpin)

    private suspend fun updatePins(channelIds: List<String>, call: suspend (String) -> Map<String, Long>) =
        withContext(Dispatchers.IO) {
            var pins: Map<String, Long>? = null
            for (id in channelIds) {
                pins = call(id)
            }
            pins?.let(channelDao::savePins)
        }

    /**
     * Marks the channel read for the user, here and on the server.
     */
    suspend fun markAsRead(channelId: String) = withContext(Dispatchers.IO) {
        channelDao.markRead(channelId, sharedPrefsStorage.userId)
        api.markAsRead(channelId)
    }

    suspend fun leave(channelId: String) = withContext(Dispatchers.IO) { api.leave(channelId) }

    suspend fun archive(channelId: String) = withContext(Dispatchers.IO) {
        api.archive(channelId)
        channelDao.setArchived(channelId)
    }

    /**
     * Deletes the channel from the database only.
     */
    suspend fun deleteChannel(channelId: String) = withContext(Dispatchers.IO) { channelDao.deleteChannel(channelId) }

    /**
     * PROMOTEs, DEMOTEs or REMOVEs a member; stores the channel as the server answers it.
     */
    suspend fun changeMember(channelId: String, userId: String, action: String) = withContext(Dispatchers.IO) {
        channelDao.saveChannel(api.changeMember(channelId, userId, action), sharedPrefsStorage.userId)
    }
}
