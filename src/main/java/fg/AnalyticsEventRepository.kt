package fg

import com.quaranix.messenger.android.io.model.send.AnalyticsEventType
import com.quaranix.messenger.android.io.model.send.AnalyticsPayloadRequest
import com.quaranix.messenger.android.io.model.send.AnalyticsSendRequest
import com.quaranix.messenger.android.io.network.AnalyticsApi
import java.time.Instant
import java.util.UUID

/** Sends the time spent on items to the backend's analytics, in one session per app run. */
class AnalyticsEventRepository(private val api: AnalyticsApi) {

    private val sessionId = UUID.randomUUID().toString()

    /** The user looked at timeline item [itemId] from [from] to [to] (ms since the epoch). */
    suspend fun sendTimeSpent(itemId: String, from: Long, to: Long) {
        api.send(AnalyticsSendRequest(
            Instant.ofEpochMilli(to).toString(),
            AnalyticsPayloadRequest(itemId, AnalyticsEventType.TIMELINE_ITEM, "STANDALONE",
                Instant.ofEpochMilli(from).toString(), Instant.ofEpochMilli(to).toString(), sessionId),
        ))
    }
}
