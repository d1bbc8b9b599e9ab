package app.sync

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Tells when the local models were synchronised with the server, so that screens redraw them.
 */
class ModelSyncer {
    private val mutableSyncState = MutableLiveData<Long>()
    val syncState: LiveData<Long> = mutableSyncState

    fun synced() = mutableSyncState.postValue(System.currentTimeMillis())
}
