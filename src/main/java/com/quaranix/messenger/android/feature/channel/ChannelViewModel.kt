/*
 * Backs the chat screen for one channel, on top of the channel id and repository from
 * ChannelDetailsViewModel. All work runs in the view model's own main-thread coroutine scope.
 * During construction it reads the unread count, refreshes the messages from the server, then
 * streams the channel's messages from ChannelDao into messages. User actions (send, attach,
 * record, leave or archive) each launch a coroutine whose exceptions go to errorHandler. The
 * screen observes and sets the LiveData fields, such as the reply target and the leave-or-archive
 * choice that leaveOrArchive later reads. Clearing the view model cancels the scope and every call
 * still pending.
 */
package com.quaranix.messenger.android.feature.channel

import android.net.ConnectivityManager
import android.net.Network
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import app.data.ChannelMessage
import app.data.ChannelWithContacts
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.channel.details.ChannelDetailsViewModel
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import fg.TranslationsRepository
import io.reactivex.Scheduler
import kg.ViewModelErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import vf.AttachmentRepository
import vf.ChannelsRepository
import vf.MessagesRepository
import vf.UploadRepository
import wc.ChannelDetailsActionRunnable
import xf.SharedPrefsStorage
import yf.ChannelDao
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * The chat screen's channel: its members and messages, what the user writes, attaches and records,
 * and leaving or archiving it.
 */
class ChannelViewModel(
    channelId: String,
    repository: ChannelsRepository,
    translations: TranslationsRepository,
    private val messagesRepository: MessagesRepository,
    val uploadRepository: UploadRepository,
    val attachmentRepository: AttachmentRepository,
    private val channelDao: ChannelDao,
    private val sharedPrefsStorage: SharedPrefsStorage,
    val errorHandler: ViewModelErrorHandler,
    val ioScheduler: Scheduler,
    val mainScheduler: Scheduler,
    connectivityManager: ConnectivityManager,
) : ChannelDetailsViewModel(channelId, repository, translations), CoroutineScope {

    /**
     * SupervisorJob keeps one failed child from cancelling the others, and Main lets coroutines
     * set LiveData values directly. This property must stay declared above unreadAtOpen and
     * messages, whose initializers start coroutines in this scope while the object is still being
     * built.
     */
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Main

    /**
     * Shared by channelTitle, which maps it during construction, and by getChannelWithContacts for
     * this channel's id, so one database query serves both.
     */
    private val channel by lazy { channelDao.channelWithContacts(channelId, sharedPrefsStorage.userId) }

    /**
     * The unread count when the screen opened; reading the channel resets the stored one.
     */
    private val unreadAtOpen = async(Dispatchers.IO) { channelDao.unreadCount(channelId, sharedPrefsStorage.userId) }

    /**
     * Starts after the first fetch from the server (or its failure), so that the first list is
     * complete.
     */
    val messages: LiveData<List<ChannelMessage>> = MediatorLiveData<List<ChannelMessage>>().also { result ->
        launch {
            // The steps run in order: first the unread count at open, then the server refresh,
            // then the database query, which receives that count. A failed refresh is handed to
            // errorHandler and the query is still added, so messages gets no value before the
            // refresh ends.
            val unread = unreadAtOpen.await()
            attempt { messagesRepository.refresh(channelId) }
            result.addSource(channelDao.messages(channelId, sharedPrefsStorage.userId, unread)) { result.value = it }
        }
    }

    /**
     * The message being replied to; a successful send sets it back to null.
     */
    val replyingToMessage = MutableLiveData<ChannelMessage?>()
    val channelTitle: LiveData<String> = channel.map { channel ->
        val others = channel?.contacts?.filter { it.id != sharedPrefsStorage.userId }
        // A SINGLE channel takes the display name of the first contact who is not the signed-in
        // user; any other type takes the channel's own name. A null channel, or no other contact,
        // gives an empty title.
        if (channel?.channel?.type == ChannelType.SINGLE) others?.firstOrNull()?.displayName.orEmpty() else channel?.channel?.name.orEmpty()
    }
    val contactUnavailable = translationLiveData(R.string.contact_unavailable)
    val connectionState: LiveData<Boolean> = ConnectionState(connectivityManager)

    /**
     * A permission that the screen is to ask for; BaseActivity.startRecording asks for the
     * microphone itself.
     */
    val permissionRequest = MutableLiveData<String>()
    val permissionGranted = MutableLiveData<Boolean>()
    val isRecording = MutableLiveData(false)
    /**
     * Set by recordingStarted and cleared by sendRecording or discardRecording.
     */
    private var recording: File? = null

    val sendResult = MutableLiveData<Unit>()

    /**
     * true asks to leave the channel, false to archive it.
     */
    val leaveOrArchiveRequest = MutableLiveData<Boolean>()
    val leaveResult: LiveData<*> = direction

    /**
     * For this view model's own channel id the shared lazy query is reused; any other id starts a
     * new one.
     */
    fun getChannelWithContacts(channelId: String): LiveData<ChannelWithContacts?> =
        if (channelId == this.channelId) channel else channelDao.channelWithContacts(channelId, sharedPrefsStorage.userId)

    fun isChannelRemoved(channelId: String): LiveData<Boolean> = channelDao.isRemoved(channelId)

    fun markAsRead(channel: ChannelWithContacts?) {
        if (channel == null) return
        launch {
            // Marking as read resets the stored unread count, so this waits until the count at
            // open has been read.
            unreadAtOpen.await()
            attempt { repository.markAsRead(channel.channel.id) }
        }
    }

    /**
     * Sends [text] with the files uploaded so far; a blank text without files sends nothing.
     */
    fun sendMessage(text: String) = launch {
        attempt {
            // The text is trimmed first. A null answer from send leaves the reply target and
            // sendResult untouched.
            if (messagesRepository.send(channelId, text.trim()) != null) {
                replyingToMessage.value = null
                sendResult.value = Unit
            }
        }
    }

    fun addAttachment(sendOriginalFile: Boolean, uri: Uri) {
        launch { attempt { uploadRepository.add(channelId, uri, sendOriginalFile) } }
    }

    fun recordingStarted(file: File) {
        recording = file
        isRecording.value = true
    }

    fun sendRecording() {
        // Clearing recording before launching makes a second call return here instead of sending
        // the same file twice.
        val file = recording ?: return
        recording = null
        isRecording.value = false
        // The recording goes out as a file with the MIME type audio/mp4.
        launch { attempt { messagesRepository.sendFile(channelId, file, "audio/mp4") } }
    }

    fun discardRecording() {
        // Deletes the recorded file from disk; with no recording this does nothing.
        recording?.delete()
        recording = null
        isRecording.value = false
    }

    fun requestLeaveOrArchive(leave: Boolean) {
        leaveOrArchiveRequest.value = leave
    }

    /**
     * Leaves the channel, which then goes from the database, or archives it, and moves away.
     */
    fun leaveOrArchive() {
        // Does nothing unless requestLeaveOrArchive stored a choice first.
        val leave = leaveOrArchiveRequest.value ?: return
        launch {
            attempt {
                if (leave) repository.leave(channelId) else repository.archive(channelId)
                // Runs only if leave or archive returned without throwing; it gets 0 after leaving
                // and 1 after archiving.
                ChannelDetailsActionRunnable(this@ChannelViewModel, if (leave) 0 else 1).run()
            }
        }
    }

    /**
     * Every action and the initial refresh pass through here, so an exception goes to errorHandler
     * rather than ending the scope.
     */
    private suspend fun attempt(action: suspend () -> Unit) {
        try {
            action()
        } catch (e: Exception) {
            errorHandler.handle(e)
        }
    }

    override fun onCleared() {
        // Stops the message setup, the unread count read and any send or upload still running.
        cancel()
    }

    /**
     * Whether the device has a network, kept up to date while observed.
     */
    private class ConnectionState(private val connectivityManager: ConnectivityManager) : LiveData<Boolean>() {
        private val callback = object : ConnectivityManager.NetworkCallback() {
            // These callbacks arrive off the main thread, so values are posted rather than set.
            override fun onAvailable(network: Network) = postValue(true)
            override fun onLost(network: Network) = postValue(false)
        }

        override fun onActive() {
            // Sets the current state before any callback arrives, so a new observer gets a value
            // at once.
            value = connectivityManager.activeNetwork != null
            connectivityManager.registerDefaultNetworkCallback(callback)
        }

        /**
         * LiveData pairs each onActive with one onInactive, so the callback is never registered
         * twice at a time.
         */
        override fun onInactive() = connectivityManager.unregisterNetworkCallback(callback)
    }
}
