package app.preview

import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import com.quaranix.messenger.android.io.model.receive.WebSocketPreviewStatusResponse
import com.quaranix.messenger.android.io.network.WebSocketService
import stomp.StompMessage

/**
 * Reads a topic message of [webSocketService] as an event; [kind] 8 is a preview-status event,
 * mapped to its status.
 */
class TopicMessageMapper(private val webSocketService: WebSocketService, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(message: Any?): Any? {
        val payload = (message as StompMessage).payload
        return when (kind) {
            8 -> webSocketService.moshi.adapter(WebSocketPreviewStatusResponse::class.java).fromJson(payload)!!.content.status
                ?: PreviewStatus.CANNOT_PROCESS // Rx carries no null
            else -> payload
        }
    }
}
