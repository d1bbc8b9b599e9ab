package vf

import com.quaranix.messenger.android.io.model.send.CreateTimelineItemRequest
import com.quaranix.messenger.android.io.network.TimelineApi

/** What the timeline's screens do with items on the backend. */
class TimelineInteractor(private val api: TimelineApi) {

    /** Publishes a post with [text] in the timeline of [senderId]; the server answers the new item. */
    suspend fun createItem(senderId: String, timelineType: String, text: String) =
        api.create(CreateTimelineItemRequest(senderId, timelineType, text))
}
