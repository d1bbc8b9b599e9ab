package vf

import androidx.lifecycle.LiveData
import androidx.lifecycle.liveData
import com.quaranix.messenger.android.io.network.TimelineApi
import timber.log.Timber

/** What an item's details screen heads with: its author as title, when it was created, its kind. */
data class Story(val id: String, val titleKeys: List<String>, val title: String?, val creationDate: Long, val topic: String?)

/** Items (stories and timeline items alike) by id, from the backend. */
class StoryRepository(private val api: TimelineApi) {

    /** Item [id], or null when it can't be had. */
    fun getStoryById(id: String): LiveData<Story?> = liveData {
        emit(try {
            api.item(id).let { Story(it.id, emptyList(), it.author.displayName, it.created, it.typeName) }
        } catch (e: Exception) {
            Timber.e(e, "Item %s could not be fetched", id)
            null
        })
    }
}
