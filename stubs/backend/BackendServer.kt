// Stand-in for the app's backend server (which can't be had), used by the tests and the README's start command.
package backend

import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.ChannelResponse
import com.quaranix.messenger.android.io.model.receive.ContactResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.MessageResponse
import com.quaranix.messenger.android.io.model.send.CreateChannelRequest
import com.quaranix.messenger.android.io.model.send.SendMessageRequest
import com.quaranix.messenger.android.io.model.send.ShareItemRequest
import com.quaranix.messenger.android.io.persistence.data.Community
import com.quaranix.messenger.android.io.persistence.data.Page
import com.quaranix.messenger.android.io.persistence.data.SearchFilter
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.IOException
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch
import java.net.URLDecoder
import java.net.URLConnection

data class Recorded(val method: String, val path: String, val body: String, val query: String? = null)

/**
 * An in-memory HTTP server for the endpoints the app calls. State lives in the fields below and is
 * guarded by `lock`; what one request stores, a later one returns.
 */
class BackendServer {
    private class User(
        val id: String, val firstName: String, val lastName: String, val active: Boolean, val blocked: Boolean,
    )
    private class Member(
        val userId: String, var role: String, var muted: Boolean = false, var unreadCount: Long = 0L,
        var archived: Boolean = false,
    )
    private class Message(
        val id: String, val channelId: String, val text: String,
        val created: Long, val updatedId: Long, val authorId: String, val attachments: List<String>,
    )
    private class StoredFile(val name: String, val bytes: ByteArray)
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
    private val sendAdapter = moshi.adapter(SendMessageRequest::class.java)
    private val messageAdapter = moshi.adapter(MessageResponse::class.java)
    private val messagesAdapter = moshi.adapter<ContentResponse<MessageResponse>>(
        Types.newParameterizedType(ContentResponse::class.java, MessageResponse::class.java))
    private val uidAdapter = moshi.adapter<Map<String, String>>(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java))
    private val pageAdapter = moshi.adapter<ContentResponse<ChannelResponse>>(
        Types.newParameterizedType(ContentResponse::class.java, ChannelResponse::class.java))
    private val pinsAdapter = moshi.adapter<Map<String, Long>>(
        Types.newParameterizedType(Map::class.java, String::class.java, Long::class.javaObjectType))

    private val lock = Any()
    private val users = LinkedHashMap<String, User>()
    private val channels = LinkedHashMap<String, Channel>()
    private val messages = LinkedHashMap<String, Message>() // in the order they were created
    private val files = HashMap<String, StoredFile>()
    private val pins = HashMap<String, LinkedHashMap<String, Long>>() // userId -> (channelId -> position)
    private var signedInId: String? = null
    private var counter = 0L // source of ids and of updatedId values
    private val recorded = ArrayList<Recorded>()

    private var server: HttpServer? = null

    /** The pages' widgets and the votes in their polls. */
    val homePage = HomePageBackend()
    private val timeline = TimelineStandIn(moshi, { id -> users.getValue(id).let { "${it.firstName} ${it.lastName}" } }) { id ->
        comments.commentsOn(id).count { !it.deleted }
    }
    val auth = AuthStandIn(moshi) { signIn(it) }
    val comments: CommentsStandIn = CommentsStandIn(moshi, { id -> users.getValue(id).let { "${it.firstName} ${it.lastName}" } }, { files[it]?.name }, { me, id -> (me to id) in timeline.reports })

    /**
     * Adds a timeline item by [authorId] (with the body [html]), sharing the item [sharedId] if given,
     * carrying the [files] (uids under api/files; one need not be stored); a [restricted] item is locked.
     */
    fun addTimelineItem(
        authorId: String, type: TimelineItemType, html: String, sharedId: String? = null, files: List<String> = emptyList(), restricted: Boolean = false,
    ): String =
        synchronized(lock) {
            require(authorId in users) { "unknown user $authorId" }
            "timeline-${++counter}".also { timeline.add(it, authorId, type, html, sharedId, restricted); if (files.isNotEmpty()) timeline.files[it] = files }
        }

    /** Lets [userId] create timeline items. */
    fun allowTimelineItems(userId: String) = synchronized(lock) { timeline.creators.add(userId); Unit }

    /** Replaces the body of timeline item [id] with [html], as edited now. */
    fun editTimelineItem(id: String, html: String) = synchronized(lock) {
        val index = timeline.items.indexOfFirst { it.id == id }
        val item = timeline.items[index]
        timeline.items[index] = TimelineStandIn.Item(item.id, item.authorId, item.type, html, item.created, item.sharedId, item.restricted)
        timeline.edited[id] = System.currentTimeMillis()
    }

    /** Who reacted to timeline item [id] (user id -> reaction), who follows and who bookmarked it. */
    internal fun timelineSocial(id: String) = synchronized(lock) { timeline.social[id] }

    /** Makes timeline item [id] link to [slug], which the signed-in user may see only when [visible]. */
    fun linkTimelineItem(id: String, slug: String, visible: Boolean) = synchronized(lock) {
        timeline.targets[id] = slug
        if (!visible) timeline.hiddenTargets.add(slug)
    }

    /** [userId] reacts to timeline item [id] with [reaction]. */
    fun reactToTimelineItem(userId: String, id: String, reaction: String) = synchronized(lock) {
        timeline.social.getOrPut(id) { TimelineStandIn.Social() }.reactions[userId] = reaction
    }

    /** Gives timeline item [id] the body [html] in the user's language. */
    fun translateTimelineItem(id: String, html: String) = synchronized(lock) { timeline.translations[id] = html }

    /** Makes timeline item [id] carry the link [url] to a page titled [title]. */
    fun addTimelineLink(id: String, url: String, title: String) = synchronized(lock) {
        timeline.links[id] = timeline.links[id].orEmpty() + LinkPreviewResponse(url, title)
    }

    /** The analytics events received. */
    val analyticsEvents get() = synchronized(lock) { timeline.analytics.toList() }

    private fun query(exchange: HttpExchange): Map<String, String> =
        exchange.requestURI.rawQuery.orEmpty().split('&').filter { '=' in it }
            .associate { it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8") }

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

    @Volatile
    private var gate = CountDownLatch(0)

    /** Requests wait, unanswered, until [release]: a client's "loading" state can be seen. */
    fun hold() {
        gate = CountDownLatch(1)
    }

    fun release() = gate.countDown()

    fun stop() {
        release()
        server?.stop(0)
        server = null
    }

    // ---- seeding (the server's own setup, not HTTP endpoints)

    fun addUser(id: String, firstName: String, lastName: String, active: Boolean = true, blocked: Boolean = false) {
        synchronized(lock) { users[id] = User(id, firstName, lastName, active, blocked) }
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
            val members = ids.mapTo(ArrayList()) { Member(it, role = if (it == creatorId) "ADMIN" else "MEMBER") }
            channels[id] = Channel(id, creatorId, name, type, members, updated = System.currentTimeMillis(), updatedId = counter)
            id
        }

    fun addMessage(
        channelId: String, authorId: String, text: String, attachments: List<String> = emptyList(),
    ): String = synchronized(lock) {
        val channel = requireNotNull(channels[channelId]) { "unknown channel $channelId" }
        require(authorId in users) { "unknown user $authorId" }
        attachments.forEach { require(it in files) { "unknown file $it" } }
        val now = System.currentTimeMillis()
        val message = Message("message-${++counter}", channelId, text, now, counter, authorId, attachments.toList())
        messages[message.id] = message
        channel.lastMessage = message
        channel.updated = now
        channel.updatedId = counter
        channel.members.filter { it.userId != authorId }.forEach { it.unreadCount++ }
        message.id
    }

    // ---- reading state (for tests)

    /** Whether [userId] has archived the channel; false once they are no longer a member. */
    fun isArchived(channelId: String, userId: String): Boolean = synchronized(lock) {
        val channel = requireNotNull(channels[channelId]) { "unknown channel $channelId" }
        channel.members.firstOrNull { it.userId == userId }?.archived ?: false
    }

    /** The uids of the files sent with the message. */
    fun attachmentsOf(messageId: String): List<String> = synchronized(lock) {
        requireNotNull(messages[messageId]) { "unknown message $messageId" }.attachments
    }

    /** Stores sender [senderId]'s document [documentId], served at web/senders/{senderId}/documents/{documentId}. */
    fun addDocument(senderId: String, documentId: String, name: String, bytes: ByteArray) =
        synchronized(lock) { files["document:$senderId/$documentId"] = StoredFile(name, bytes) }

    /** The bytes stored under [uid] through api/files, or null. */
    fun fileBytes(uid: String): ByteArray? = synchronized(lock) { files[uid]?.bytes?.copyOf() }

    // ---- HTTP

    private fun handle(exchange: HttpExchange) {
        gate.await()
        try {
            val raw = exchange.requestBody.readBytes()
            val body = raw.toString(Charsets.UTF_8)
            val path = exchange.requestURI.path
            synchronized(recorded) { recorded.add(Recorded(exchange.requestMethod, path, body, exchange.requestURI.rawQuery)) }
            val (status, reply) = try {
                route(exchange, path.trim('/').split('/'), body, raw).let { if (it is Created) 201 to it.json else 200 to it }
            } catch (e: HttpError) {
                e.status to """{"error":"${e.message}"}"""
            } catch (e: IllegalArgumentException) { // also unknown users or attachment files
                400 to """{"error":"bad request"}"""
            } catch (e: JsonDataException) {
                400 to """{"error":"bad request body"}"""
            } catch (e: IOException) { // JsonEncodingException: malformed JSON
                400 to """{"error":"bad request body"}"""
            }
            val bytes = if (reply is StoredFile) reply.bytes else (reply as String).toByteArray(Charsets.UTF_8)
            exchange.responseHeaders.add("Content-Type", if (reply is StoredFile) {
                URLConnection.guessContentTypeFromName(reply.name) ?: "application/octet-stream"
            } else "application/json; charset=utf-8")
            exchange.sendResponseHeaders(status, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        } finally {
            exchange.close()
        }
    }

    /**
     * Answers the JSON for the request on the path [p] (its segments) or, for a file, the [StoredFile];
     * or throws [HttpError]. [raw] is the body's bytes, [body] the same as text.
     */
    private fun route(exchange: HttpExchange, p: List<String>, body: String, raw: ByteArray): Any = synchronized(lock) {
        val method = exchange.requestMethod
        when {
            p.take(2) in listOf(listOf("api", "auth"), listOf("api", "settings")) || p.take(3) == listOf("api", "users", "me") && p.size == 4 -> try { auth.route(method, p, exchange.requestHeaders.getFirst("Authorization"), query(exchange), raw) ?: notFound() } catch (e: AuthStandIn.Refused) { throw HttpError(e.status, e.message!!) }
            method == "GET" && p == listOf("api", "users", "me") -> contactAdapter.toJson(contact(me()))
            method == "POST" && p == listOf("api", "files") -> {
                me()
                val name = exchange.requestHeaders.getFirst("X-Filename") ?: throw HttpError(400, "no X-Filename")
                val uid = "file-${++counter}"
                files[uid] = StoredFile(name, raw)
                uidAdapter.toJson(mapOf("uid" to uid))
            }
            method == "GET" && p.size == 3 && p.take(2) == listOf("api", "files") -> files[p[2]] ?: notFound()
            p.getOrNull(1) in setOf("timeline", "reports", "analytics") ->
                timeline.route(method, p, query(exchange), body, me()) { "timeline-${++counter}" }
                    ?: directoryRoute(method, p, exchange.requestURI.rawQuery, body)

            p.take(2) == listOf("api", "news") -> news.route(method, p.drop(2)) ?: notFound()
            p.size >= 2 && p[0] == "api" && p[1] in listOf("users", "search", "timeline") ->
                directoryRoute(method, p, exchange.requestURI.rawQuery, body)
            method == "POST" && p == listOf("api", "messenger", "channels") && directChat(body) != null ->
                channelAdapter.toJson(response(directChat(body)!!))
            p.take(2) == listOf("api", "widgets") -> try {
                homePage.route(method, p.drop(2), body, me())
            } catch (e: NoSuchElementException) {
                notFound()
            } catch (e: IllegalStateException) {
                throw HttpError(403, e.message ?: "forbidden")
            }
            p.take(2) == listOf("api", "comments") -> comments.route(method, p.drop(2), query(exchange), body, me()) ?: notFound()
            // A sender's document as it was stored; the stand-in keeps no other rendition (?type=XL...).
            method == "GET" && p.size == 5 && p.take(2) == listOf("web", "senders") && p[3] == "documents" ->
                files["document:${p[2]}/${p[4]}"]?.takeIf { exchange.requestURI.rawQuery == null } ?: notFound()
            p.size > 1 && p[0] == "api" && p[1] in setOf("profiles", "notifications") -> try { profiles.route(method, p.drop(1), query(exchange), me()) { users[it]?.let { u -> "${u.firstName} ${u.lastName}" } } ?: notFound() } catch (e: IllegalStateException) { throw HttpError(403, e.message ?: "refused") }
            p.take(2) == listOf("api", "articles") -> { me(); articles.route(method, p.drop(2)) ?: notFound() }
            p.take(3) != listOf("api", "messenger", "channels") -> notFound()
            p.size == 3 && method == "GET" -> {
                val me = me()
                val mine = channels.values.filter { c -> c.members.any { it.userId == me } }
                // One page by updatedId: OLDER goes down from the anchor, any other mode up from it.
                val q = query(exchange)
                val anchor = q["anchor"]?.toLong()
                val newerThan = q["newerThan"]?.toLong() ?: Long.MIN_VALUE
                val page = if (q["mode"] == "OLDER") mine.filter { anchor == null || it.updatedId < anchor }.sortedByDescending { it.updatedId }
                else mine.filter { anchor == null || it.updatedId > anchor }.sortedBy { it.updatedId }
                pageAdapter.toJson(ContentResponse(page.filter { it.updatedId > newerThan }.take(CHANNEL_PAGE_SIZE).map(::response)))
            }
            p.size == 3 && method == "POST" -> {
                val request = createAdapter.fromJson(body) ?: throw HttpError(400, "empty body")
                val id = createChannel(request.creatorId, request.name, request.type, request.memberIds)
                channelAdapter.toJson(response(channels.getValue(id)))
            }
            p.size == 4 && p[3] == "pins" && method == "GET" -> pinsAdapter.toJson(myPins())
            p.size == 5 && p[4] == "mute" && (method == "PUT" || method == "DELETE") -> {
                val channel = channels[p[3]] ?: notFound()
                myMember(channel).muted = method == "PUT"
                channel.updatedId = ++counter
                channelAdapter.toJson(response(channel))
            }
            p.size == 5 && p[4] == "read" && method == "POST" -> {
                val channel = channels[p[3]] ?: notFound()
                myMember(channel).unreadCount = 0L
                channel.updatedId = ++counter
                channelAdapter.toJson(response(channel))
            }
            p.size == 5 && p[4] == "archive" && method == "PUT" -> {
                val channel = channels[p[3]] ?: notFound()
                myMember(channel).archived = true
                channel.updatedId = ++counter
                channelAdapter.toJson(response(channel))
            }
            p.size == 6 && p[4] == "members" && p[5] == "me" && method == "DELETE" -> {
                val channel = channels[p[3]] ?: notFound()
                channel.members.remove(myMember(channel))
                channel.updatedId = ++counter
                channelAdapter.toJson(response(channel))
            }
            p.size == 7 && p[4] == "members" && method == "POST" -> {
                val channel = channels[p[3]] ?: notFound()
                if (myMember(channel).role != "ADMIN") throw HttpError(403, "not an admin")
                val member = channel.members.firstOrNull { it.userId == p[5] } ?: notFound()
                when (p[6]) {
                    "PROMOTE" -> member.role = "ADMIN"
                    "DEMOTE" -> member.role = "MEMBER"
                    "REMOVE" -> channel.members.remove(member)
                    else -> throw HttpError(400, "unknown action")
                }
                channel.updatedId = ++counter
                channelAdapter.toJson(response(channel))
            }
            p.size == 5 && p[4] == "messages" && method == "GET" -> {
                val channel = channels[p[3]] ?: notFound()
                myMember(channel)
                val newestFirst = messages.values.filter { it.channelId == channel.id }.reversed()
                messagesAdapter.toJson(ContentResponse(newestFirst.map(::response)))
            }
            p.size == 5 && p[4] == "messages" && method == "POST" -> {
                val channel = channels[p[3]] ?: notFound()
                val me = myMember(channel).userId
                val request = sendAdapter.fromJson(body) ?: throw HttpError(400, "empty body")
                val uids = request.attachments.orEmpty().map { it.uid }
                val id = addMessage(channel.id, me, request.data.message, uids) // unknown uids: 400
                messageAdapter.toJson(response(messages.getValue(id)))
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

    private fun myMember(channel: Channel): Member =
        channel.members.firstOrNull { it.userId == me() } ?: throw HttpError(403, "not a member")

    private fun myPins(): LinkedHashMap<String, Long> = pins.getOrPut(me()) { LinkedHashMap() }

    private fun contact(id: String): ContactResponse {
        val user = users.getValue(id)
        return ContactResponse(user.id, user.firstName, user.lastName, "${user.firstName} ${user.lastName}", user.active, user.blocked)
    }

    private fun response(m: Message) = MessageResponse(m.id, m.channelId, m.text, m.created, m.updatedId, m.authorId)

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
                role = m.role,
                active = user.active,
                deleted = false,
                muted = m.muted,
                unreadCount = m.unreadCount,
            )
        },
        lastMessage = c.lastMessage?.let(::response),
    )

    // ---- colleagues, community and page search, sharing

    private class Listing(val id: String, val name: String, val categoryIds: Set<Long>)

    private val joined = HashMap<String, Long>() // userId -> when they joined
    private val categories = LinkedHashMap<Long, String>()
    private val communities = ArrayList<Listing>()
    private val pages = ArrayList<Listing>()
    private val shares = ArrayList<ShareItemRequest>()
    private val contactsAdapter = moshi.adapter<ContentResponse<ContactResponse>>(
        Types.newParameterizedType(ContentResponse::class.java, ContactResponse::class.java))
    private val filtersAdapter = moshi.adapter<List<SearchFilter>>(
        Types.newParameterizedType(List::class.java, SearchFilter::class.java))
    private val communitiesAdapter = moshi.adapter<ContentResponse<Community>>(
        Types.newParameterizedType(ContentResponse::class.java, Community::class.java))
    private val pagesAdapter = moshi.adapter<ContentResponse<Page>>(
        Types.newParameterizedType(ContentResponse::class.java, Page::class.java))
    private val shareAdapter = moshi.adapter(ShareItemRequest::class.java)

    /** Users who joined in the last 30 days are new colleagues. */
    fun setJoined(userId: String, time: Long) = synchronized(lock) { joined[userId] = time }

    fun addCategory(id: Long, name: String) = synchronized(lock) { categories[id] = name }

    fun addCommunity(id: String, name: String, categoryIds: Set<Long> = emptySet()) =
        synchronized(lock) { communities.add(Listing(id, name, categoryIds)) }

    fun addPage(id: String, name: String, categoryIds: Set<Long> = emptySet()) =
        synchronized(lock) { pages.add(Listing(id, name, categoryIds)) }

    /** The shares received, in order. */
    val sharesReceived: List<ShareItemRequest> get() = synchronized(lock) { shares.toList() }

    /** The existing direct chat that a request to create one names, if any. */
    private fun directChat(body: String): Channel? {
        val request = createAdapter.fromJson(body) ?: return null
        val ids = (listOf(request.creatorId) + request.memberIds).toSet()
        return channels.values.firstOrNull { c ->
            request.type == ChannelType.SINGLE && c.type == ChannelType.SINGLE && c.members.map { it.userId }.toSet() == ids
        }
    }

    private fun directoryRoute(method: String, p: List<String>, rawQuery: String?, body: String): String {
        val me = me()
        val query = rawQuery.orEmpty().split('&').filter { '=' in it }.associate {
            it.substringBefore('=') to URLDecoder.decode(it.substringAfter('='), "UTF-8")
        }
        val term = query["term"].orEmpty()
        val filterIds = query["filters"]?.split(',')?.filter { it.isNotBlank() }?.map { it.toLong() }.orEmpty()
        fun found(listing: Listing) = listing.name.contains(term, ignoreCase = true) &&
            (filterIds.isEmpty() || listing.categoryIds.any { it in filterIds })
        return when {
            method == "GET" && p == listOf("api", "users") -> {
                val others = users.values.filter { it.id != me && it.active && "${it.firstName} ${it.lastName}".contains(term, ignoreCase = true) }
                    .sortedBy { "${it.firstName} ${it.lastName}" }
                contactsAdapter.toJson(ContentResponse(others.take(query["rows"]?.toInt() ?: others.size).map { contact(it.id) }))
            }
            method == "GET" && p == listOf("api", "users", "new") -> {
                val since = System.currentTimeMillis() - 30L * 24 * 60 * 60 * 1000
                val new = users.values.filter { it.id != me && it.active && (joined[it.id] ?: 0L) >= since }
                contactsAdapter.toJson(ContentResponse(new.map { contact(it.id) }))
            }
            method == "GET" && p == listOf("api", "search", "filters") ->
                filtersAdapter.toJson(categories.map { (id, name) -> SearchFilter(id, name) })
            method == "GET" && p == listOf("api", "search", "communities") ->
                communitiesAdapter.toJson(ContentResponse(communities.filter(::found).map { Community(it.id, name = it.name, displayName = it.name) }))
            method == "GET" && p == listOf("api", "search", "pages") ->
                pagesAdapter.toJson(ContentResponse(pages.filter(::found).map { Page(it.id, name = it.name, displayName = it.name) }))
            method == "POST" && p.size == 5 && p.take(3) == listOf("api", "timeline", "items") && p[4] == "shares" -> {
                val request = shareAdapter.fromJson(body) ?: throw HttpError(400, "empty body")
                if (request.authorId != me || request.itemId != p[3]) throw HttpError(400, "wrong author or item")
                if (request.recipientIds.isEmpty() || request.recipientIds.any { it !in users }) throw HttpError(400, "unknown recipients")
                shares.add(request)
                "{}"
            }
            else -> notFound()
        }
    }
}

/** How many channels one page of api/messenger/channels holds: small, so that a few channels take more than one page. */
const val CHANNEL_PAGE_SIZE = 2
