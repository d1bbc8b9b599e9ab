package network

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** Given to the comments screen for file transfers (it calls nothing on it). */
class FileTransferManager

/** A topic of the backend's live updates. */
data class SubscriptionTopic(val name: String)

/** The live updates of each topic (the app subscribes to none yet). */
class WebSocketSubscriptionManager {
    private val topics = HashMap<SubscriptionTopic, MutableLiveData<Any?>>()

    fun liveDataFor(topic: SubscriptionTopic): LiveData<Any?> = topics.getOrPut(topic) { MutableLiveData() }
}
