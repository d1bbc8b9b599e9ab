// Stand-in for the app's backend server (which can't be had), used by the tests and the README's start command.
package backend

import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress

data class Recorded(val method: String, val path: String, val body: String)

/**
 * An in-memory HTTP server for the endpoints the app calls. State lives in the fields below and is
 * guarded by `lock`; what one request stores, a later one returns.
 */
class BackendServer {
    private class User(val id: String, val firstName: String, val lastName: String, val active: Boolean)
    private class Member(val userId: String, var muted: Boolean = false, var unreadCount: Long = 0L)
    private class Message(
        val id: String, val channelId: String, val text: String,
        val created: Long, val updatedId: Long, val authorId: String,
    )
    private class Channel(
        val id: String, val creatorId: String, val name: String?, val type: ChannelType,
        val members: MutableList<Member>, var updated: Long, var updatedId: Long,
        var lastMessage: Message? = null,
    )

    private class HttpError(val status: Int, message: String) : RuntimeException(message)

    private val moshi: Moshi = Moshi.Builder().addLast(KotlinJsonAdapterFactory()).build()
    private val channelAdapter = moshi.adapter(ChannelResponse::class.java)
    private val contactAdapter = moshi.adapter(ContactResponse::class.java)
    private val createAdapter = moshi.adapter(CreateChannelRequest::class.java)
    private val pageAdapter = moshi.adapter<ContentResponse<ChannelResponse>>(
        Types.newParameterizedType(ContentResponse::class.java, ChannelResponse::class.java))
    private val pinsAdapter = moshi.adapter<Map<String, Long>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType))

    private val lock = Any()
    private val users = LinkedHashMap<String, User>()
    private val channels = LinkedHashMap<String, Channel>()
    private val pins = HashMap<String, LinkedHashMap<String, Long>>() // userId -> (channelId -> position)
    private var signedInId: String? = null
    private var counter = 0L // source of ids and of updatedId values
    private val recorded = ArrayList<Recorded>()

    private var server: HttpServer? = null

    /** Every HTTP request received so far, in order. */
    val requests: List<Recorded> get() = synchronized(recorded) { recorded.toList() }

    val url: String
        get() = "http://127.0.0.1:${checkNotNull(server) { "server not started" }.address.port}/"

    fun start(): BackendServer {
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/") { exchange -> handle(exchange) }
        http.start()
        server = http
        return this
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    // ---- seeding (the server's own setup, not HTTP endpoints)

    fun addUser(id: String, firstName: String, lastName: String, active: Boolean = true) {
        synchronized(lock) { users[id] = User(id, firstName, lastName, active) }
    }

    fun signIn(userId: String) {
        synchronized(lock) {
            require(userId in users) { "unknown user $userId" }
            signedInId = userId
        }
    }

    fun createChannel(creatorId: String, name: String?, type: ChannelType, memberIds: List<String>): String =
        synchronized(lock) {
            val ids = (listOf(creatorId) + memberIds).distinct()
            ids.forEach { require(it in users) { "unknown user $it" } }
            val id = "channel-${++counter}"
            channels[id] = Channel(id, creatorId, name, type, ids.mapTo(ArrayList()) { Member(it) },
                updated = System.currentTimeMillis(), updatedId = counter)
            id
        }

    fun addMessage(channelId: String, authorId: String, text: String): String = synchronized(lock) {
        val channel = requireNotNull(channels[channelId]) { "unknown channel $channelId" }
        require(authorId in users) { "unknown user $authorId" }
        val now = System.currentTimeMillis()
        val message = Message("message-${++counter}", channelId, text, now, counter, authorId)
        channel.lastMessage = message
        channel.updated = now
        channel.updatedId = counter
        channel.members.filter { it.userId != authorId }.forEach { it.unreadCount++ }
        message.id
    }

    // ---- HTTP

    private fun handle(exchange: HttpExchange) {
        try {
            val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            val path = exchange.requestURI.path
            synchronized(recorded) { recorded.add(Recorded(exchange.requestMethod, path, body)) }
            val (status, json) = try {
                200 to route(exchange.requestMethod, path.trim('/').split('/'), body)
            } catch (e: HttpError) {
                e.status to """{"error":"${e.message}"}"""
            } catch (e: IllegalArgumentException) { // also unknown users in a create request
                400 to """{"error":"bad request"}"""
            } catch (e: JsonDataException) {
                400 to """{"error":"bad request body"}"""
            } catch (e: IOException) { // JsonEncodingException: malformed JSON
                400 to """{"error":"bad request body"}"""
            }
            val bytes = json.toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    /** Answers the JSON for [method] on the path [p] (its segments), or throws [HttpError]. */
    private fun route(method: String, p: List<String>, body: String): String = synchronized(lock) {
        when {
            method == "GET" && p == listOf("api", "users", "me") -> contactAdapter.toJson(contact(me()))
            p.take(3) != listOf("api", "messenger", "channels") -> notFound()
            p.size == 3 && method == "GET" -> {
                val me = me()
                val mine = channels.values.filter { c -> c.members.any { it.userId == me } }
                pageAdapter.toJson(ContentResponse(mine.map(::response)))
            }
            p.size == 3 && method == "POST" -> {
                val request = createAdapter.fromJson(body) ?: throw HttpError(400, "empty body")
                val id = createChannel(request.creatorId, request.name, request.type, request.memberIds)
                channelAdapter.toJson(response(channels.getValue(id)))
            }
            p.size == 4 && p[3] == "pins" && method == "GET" -> pinsAdapter.toJson(myPins())
            p.size == 5 && p[4] == "mute" && (method == "PUT" || method == "DELETE") -> {
                val channel = channels[p[3]] ?: notFound()
                val member = channel.members.firstOrNull { it.userId == me() }
                    ?: throw HttpError(403, "not a member")
                member.muted = method == "PUT"
                channel.updatedId = ++counter
                channelAdapter.toJson(response(channel))
            }
            p.size == 5 && p[4] == "pin" && (method == "PUT" || method == "DELETE") -> {
                if (p[3] !in channels) notFound()
                val mine = myPins()
                if (method == "DELETE") mine.remove(p[3])
                else if (p[3] !in mine) mine[p[3]] = (mine.values.maxOrNull() ?: 0L) + 1
                pinsAdapter.toJson(mine)
            }
            else -> notFound()
        }
    }

    private fun notFound(): Nothing = throw HttpError(404, "not found")

    private fun me(): String = signedInId ?: throw HttpError(401, "no user signed in")

    private fun myPins(): LinkedHashMap<String, Long> = pins.getOrPut(me()) { LinkedHashMap() }

    private fun contact(id: String): ContactResponse {
        val user = users.getValue(id)
        return ContactResponse(user.id, user.firstName, user.lastName, "${user.firstName} ${user.lastName}", user.active)
    }

    private fun response(c: Channel): ChannelResponse = ChannelResponse(
        id = c.id,
        deleted = false,
        updatedId = c.updatedId,
        name = c.name,
        type = c.type,
        updated = c.updated,
        members = c.members.map { m ->
            val user = contact(m.userId)
            ChannelResponse.NestedUser(
                contactResponse = user,
                role = if (m.userId == c.creatorId) "ADMIN" else "MEMBER",
                active = user.active,
                deleted = false,
                muted = m.muted,
                unreadCount = m.unreadCount,
            )
        },
        lastMessage = c.lastMessage?.let {
            MessageResponse(it.id, it.channelId, it.text, it.created, it.updatedId, it.authorId)
        },
    )
}
