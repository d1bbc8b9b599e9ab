// Stand-in for the app's STOMP client library (not served by Maven Central): a small STOMP 1.2
// client over an OkHttp WebSocket, with the members the app calls.
package stomp

import io.reactivex.Flowable
import io.reactivex.processors.PublishProcessor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import java.io.IOException
import java.util.concurrent.atomic.AtomicInteger

/** One header of a STOMP frame. */
data class StompHeader(val key: String, val value: String)

/** A MESSAGE frame: its headers and body. */
class StompMessage(val headers: Map<String, String>, val payload: String)

/** A STOMP frame as it goes over the socket: command, headers, body, NUL. */
internal class StompFrame(val command: String, val headers: Map<String, String>, val body: String = "") {
    fun encode(): String = buildString {
        append(command).append('\n')
        headers.forEach { (key, value) -> append(key).append(':').append(value).append('\n') }
        append('\n').append(body).append('\u0000')
    }

    companion object {
        fun decode(text: String): StompFrame {
            val head = text.substringBefore("\n\n")
            val lines = head.lines().dropWhile { it.isEmpty() }
            val headers = lines.drop(1).associate { it.substringBefore(':') to it.substringAfter(':') }
            return StompFrame(lines.first(), headers, text.substringAfter("\n\n", "").substringBefore('\u0000'))
        }
    }
}

/**
 * Connects to the STOMP broker at [url] (ws://...): [connect] opens the socket, [topic] subscribes.
 */
class StompClient(private val url: String, private val client: OkHttpClient = OkHttpClient()) {
    private val frames = PublishProcessor.create<StompFrame>().toSerialized()
    private val ids = AtomicInteger()
    private var socket: WebSocket? = null

    /** The CONNECTED frame's headers once the broker accepted the connection, else null. */
    @Volatile
    var connectedHeaders: Map<String, String>? = null
        private set

    val isConnected: Boolean get() = connectedHeaders != null

    fun connect() {
        socket = client.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            override fun onOpen(webSocket: WebSocket, response: Response) {
                webSocket.send(StompFrame("CONNECT", mapOf("accept-version" to "1.2", "host" to (response.request().url().host()))).encode())
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                if (text.isBlank()) return // heart-beat
                val frame = StompFrame.decode(text)
                if (frame.command == "CONNECTED") connectedHeaders = frame.headers
                frames.onNext(frame)
            }

            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) = closed()
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) = closed()
        })
    }

    private fun closed() {
        connectedHeaders = null
        frames.onNext(StompFrame("ERROR", mapOf("message" to "connection closed")))
    }

    fun disconnect() {
        socket?.close(1000, null)
        connectedHeaders = null
    }

    /**
     * The messages sent to [destination] (with the further [headers], such as a selector) while
     * subscribed; an ERROR frame ends it with an [IOException].
     */
    fun topic(destination: String, headers: List<StompHeader>?): Flowable<StompMessage> = Flowable.defer {
        val id = "sub-${ids.incrementAndGet()}"
        val subscribe = linkedMapOf("id" to id, "destination" to destination)
        headers?.forEach { subscribe[it.key] = it.value }
        frames.onBackpressureBuffer().filter { it.command == "ERROR" || (it.command == "MESSAGE" && it.headers["subscription"] == id) }
            .map { frame ->
                if (frame.command == "ERROR") throw IOException(frame.headers["message"] ?: frame.body)
                StompMessage(frame.headers, frame.body)
            }
            .doOnSubscribe { socket?.send(StompFrame("SUBSCRIBE", subscribe).encode()) }
            .doOnCancel { socket?.send(StompFrame("UNSUBSCRIBE", mapOf("id" to id)).encode()) }
    }
}
