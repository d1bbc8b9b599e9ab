// Stand-in for the backend's STOMP-over-WebSocket endpoint: a small WebSocket server on
// 127.0.0.1 that keeps subscriptions and sends attachments' preview statuses to them.
package backend

import java.io.DataInputStream
import java.io.OutputStream
import java.net.ServerSocket
import java.net.Socket
import java.security.MessageDigest
import java.util.Base64
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

class PreviewSocket(private val backendVersion: String = "21.0.0") {
    /** A SUBSCRIBE the stand-in received: its destination and its selector header, if any. */
    data class Subscription(val id: String, val destination: String, val selector: String?, internal val out: OutputStream)

    private val server = ServerSocket(0, 50, java.net.InetAddress.getByName("127.0.0.1"))
    private val clients = CopyOnWriteArrayList<Socket>()
    val subscriptions = CopyOnWriteArrayList<Subscription>()
    val url: String get() = "ws://127.0.0.1:${server.localPort}/ws"

    init {
        thread(isDaemon = true) {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                clients.add(socket)
                thread(isDaemon = true) { runCatching { serve(socket) } }
            }
        }
    }

    fun stop() {
        server.close()
        clients.forEach { runCatching { it.close() } }
    }

    /** Sends [status] of attachment [attachmentId] in channel [channelId] to the subscriptions that match it. */
    fun sendPreviewStatus(channelId: String, attachmentId: String, status: String) {
        val key = "$channelId.$attachmentId"
        for (s in subscriptions) {
            val matches = s.destination == "/topic/item.$key.preview.status" ||
                (s.destination == "/topic/item.preview.status" && s.selector == "headers.toSubscribe=='$key'")
            if (matches) send(s.out, "MESSAGE", mapOf("subscription" to s.id, "destination" to s.destination, "toSubscribe" to key),
                """{"content":{"status":"$status"}}""")
        }
    }

    /** Sends an ERROR frame to every client. */
    fun sendError(message: String) = subscriptions.map { it.out }.distinct().forEach { send(it, "ERROR", mapOf("message" to message), "") }

    private fun serve(socket: Socket) {
        val input = DataInputStream(socket.getInputStream())
        val out = socket.getOutputStream()
        val request = generateSequence { readLine(input) }.takeWhile { it.isNotEmpty() }.toList()
        val key = request.first { it.startsWith("Sec-WebSocket-Key:", ignoreCase = true) }.substringAfter(':').trim()
        val accept = Base64.getEncoder().encodeToString(
            MessageDigest.getInstance("SHA-1").digest((key + "258EAFA5-E914-47DA-95CA-C5AB0DC85B11").toByteArray()))
        out.write("HTTP/1.1 101 Switching Protocols\r\nUpgrade: websocket\r\nConnection: Upgrade\r\nSec-WebSocket-Accept: $accept\r\n\r\n".toByteArray())
        out.flush()
        while (true) {
            val text = readFrame(input) ?: break
            val head = text.substringBefore("\n\n").lines().dropWhile { it.isEmpty() }
            // STOMP 1.2 escapes in header values (\c, \n, \r, \\) are not decoded here, nor
            // encoded in send.
            val headers = head.drop(1).associate { it.substringBefore(':') to it.substringAfter(':') }
            when (head.first()) {
                "CONNECT" -> send(out, "CONNECTED", mapOf("version" to "1.2", "server" to "backend/$backendVersion"), "")
                "SUBSCRIBE" -> subscriptions.add(Subscription(headers.getValue("id"), headers.getValue("destination"), headers["selector"], out))
                "UNSUBSCRIBE" -> subscriptions.removeIf { it.out == out && it.id == headers["id"] }
            }
        }
        subscriptions.removeIf { it.out == out }
        socket.close()
    }

    private fun readLine(input: DataInputStream): String =
        generateSequence { input.read().takeIf { it >= 0 && it != '\n'.code } }.map { it.toChar() }.joinToString("").trimEnd('\r')

    /** A client's text frame (masked), or null once it closes. */
    private fun readFrame(input: DataInputStream): String? {
        val first = input.read()
        // A close frame (opcode 8) just ends the loop; no close frame is echoed back, as RFC 6455
        // asks. Ping frames get no pong and are read as text. Fragmented messages are not
        // reassembled either.
        if (first < 0 || first and 0x0f == 8) return null
        var length = (input.read() and 0x7f).toLong()
        if (length == 126L) length = input.readUnsignedShort().toLong() else if (length == 127L) length = input.readLong()
        val mask = ByteArray(4).also { input.readFully(it) }
        val data = ByteArray(length.toInt()).also { input.readFully(it) }
        for (i in data.indices) data[i] = (data[i].toInt() xor mask[i % 4].toInt()).toByte()
        return String(data, Charsets.UTF_8)
    }

    private fun send(out: OutputStream, command: String, headers: Map<String, String>, body: String) = synchronized(out) {
        val frame = (command + "\n" + headers.entries.joinToString("") { "${it.key}:${it.value}\n" } + "\n" + body + "\u0000").toByteArray()
        out.write(0x81)
        when {
            frame.size < 126 -> out.write(frame.size)
            // Frames of 65536 bytes or more throw, where WebSocket allows a 64-bit length field.
            frame.size < 65536 -> { out.write(126); out.write(frame.size shr 8); out.write(frame.size and 0xff) }
            else -> error("frame too long")
        }
        out.write(frame)
        out.flush()
    }
}
