/*
 * Emits preview-processing statuses for one channel attachment into a collector. If no web socket
 * service exists, it emits CANNOT_PROCESS once. If the service exists but is disconnected, it
 * emits PROCESSING once. If it is connected, it subscribes to a STOMP topic picked by backend
 * version, maps each message to a status, and turns a stream error into a single FAILED. A null
 * status becomes CANNOT_PROCESS.
 */
package app.preview

import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import kotlinx.coroutines.flow.FlowCollector
import io.reactivex.Flowable
import kotlinx.coroutines.reactive.collect
import stomp.StompHeader

class PreviewStatusFlow(
    private val owner: PreviewHost,
    private val channelId: String,
    private val attachmentId: String,
) {
    suspend fun collectStatuses(collector: FlowCollector<PreviewStatus>) {
        val webSocketService = owner.connection.webSocketService
        if (webSocketService == null) {
            collector.emit(PreviewStatus.CANNOT_PROCESS)
            return
        }
        val source: Flowable<*> = if (webSocketService.isConnected()) {
            // If backendVersion is null, every part is null, no version test passes, and the
            // per-attachment topic is used.
            val backendVersion = webSocketService.session.backendVersion
            val majorVersion = backendVersion?.major
            val minorVersion = backendVersion?.minor
            val patchLevel = backendVersion?.patch
            // Newer backends share one topic and filter by a selector header
            val topic = if ((majorVersion != null && majorVersion >= 21) ||
                (majorVersion == 20 && minorVersion == 3 && patchLevel != null && patchLevel >= 3) ||
                (majorVersion == 20 && minorVersion != null && minorVersion > 3) ||
                (majorVersion == 18 && minorVersion == 8 && patchLevel != null && patchLevel >= 2) ||
                (majorVersion == 18 && minorVersion != null && minorVersion > 8)
            ) {
                // Example: 20.3.3, 20.4.0 and 18.9.0 use this shared topic, while 20.3.2 and
                // 19.0.0 fall through to the per-attachment topic.
                val topicTarget = "headers.toSubscribe=='$channelId.$attachmentId'"
                webSocketService.client.topic(
                    "/topic/item.preview.status",
                    listOf(StompHeader("selector", topicTarget))
                )
            } else {
                // Example: channel "c1" and attachment "a2" give
                // "/topic/item.c1.a2.preview.status".
                val topicName = "/topic/item." + channelId + "." + attachmentId + ".preview.status"
                webSocketService.client.topic(topicName, null)
            }
            // Map each message to a status; an error becomes FAILED
            val toStatus = TopicMessageMapper(webSocketService, 8)
            // Type 0 ignores its input and always yields FAILED.
            val failed = PreviewStatusMapper(0)
            // onErrorReturn emits FAILED and then completes the stream, so no later messages
            // arrive.
            topic.map { toStatus(it) }.onErrorReturn { failed(it) }
        } else {
            Flowable.just(PreviewStatus.PROCESSING)
        }
        // Suspends until the Flowable completes, emitting one status per element.
        source.collect { status ->
            collector.emit((status as PreviewStatus?) ?: PreviewStatus.CANNOT_PROCESS)
        }
    }
}
