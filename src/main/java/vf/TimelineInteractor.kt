package vf

import com.quaranix.messenger.android.io.model.send.CreateTimelineItemRequest
import com.quaranix.messenger.android.io.network.TimelineApi
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.send.ReportRequest
import com.quaranix.messenger.android.io.network.ReportsApi

/** What the timeline's screens do with items on the backend. */
class TimelineInteractor(private val api: TimelineApi, private val reportsApi: ReportsApi) {

    /** Publishes a post with [text] in the timeline of [senderId]; the server answers the new item. */
    suspend fun createItem(senderId: String, timelineType: String, text: String) =
        api.create(CreateTimelineItemRequest(senderId, timelineType, text))

    suspend fun report(itemId: String, message: String, blockAuthor: Boolean) =
        reportsApi.report(ReportRequest(itemId, TargetTypeEnum.TIMELINE_ITEM.value, message, blockAuthor))

    /** Whether the backend still serves file [fileId]; its bytes are left unread. */
    suspend fun isFileAvailable(fileId: String): Boolean = api.file(fileId).also { it.body()?.close() }.isSuccessful
}
