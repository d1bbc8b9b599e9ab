// Stand-in for the backend's timeline and reports endpoints (part of BackendServer, which routes api/timeline/** and api/reports here).
package backend

import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.AttachmentResponse
import com.quaranix.messenger.android.io.model.receive.ContentResponse
import com.quaranix.messenger.android.io.model.receive.RelevantShareResponse
import com.quaranix.messenger.android.io.model.receive.SenderItemResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import com.quaranix.messenger.android.io.persistence.data.TimelinePage
import com.quaranix.messenger.android.io.persistence.data.SharedEventData
import com.quaranix.messenger.android.io.persistence.data.ArticleParams
import com.quaranix.messenger.android.io.persistence.data.ArticleTarget
import com.quaranix.messenger.android.io.model.send.CreateTimelineItemRequest
import com.quaranix.messenger.android.io.model.send.ReportRequest
import com.quaranix.messenger.android.io.model.send.AnalyticsSendRequest
import com.quaranix.messenger.android.io.model.receive.TimelineLikerResponse
import com.quaranix.messenger.android.io.model.receive.TimelineContactResponse
import com.quaranix.messenger.android.io.model.receive.TimelineSocialResponse
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The timeline's state (its items, newest first, and who may create items). Called under
 * BackendServer's lock.
 */
internal class TimelineStandIn(moshi: Moshi, private val nameOf: (String) -> String, private val commentCount: (String) -> Int) {

    /** An item; a [restricted] one may be neither commented on nor liked. */
    class Item(
        val id: String, val authorId: String, val type: TimelineItemType, val html: String, val created: Long,
        val sharedId: String?, val restricted: Boolean = false,
    )

    private val pageAdapter = moshi.adapter<ContentResponse<TimelineItemResponse>>(
        Types.newParameterizedType(ContentResponse::class.java, TimelineItemResponse::class.java))

    private val createAdapter = moshi.adapter(CreateTimelineItemRequest::class.java)
    private val itemAdapter = moshi.adapter(TimelineItemResponse::class.java)

    private val reportAdapter = moshi.adapter(ReportRequest::class.java)

    /** The reports received, by reporter and target id. */
    val reports = LinkedHashMap<Pair<String, String>, ReportRequest>()

    /** Per item: who reacted (user id -> reaction), who follows it, who bookmarked it. */
    class Social {
        val reactions = LinkedHashMap<String, String>()
        val subscribers = HashSet<String>()
        val bookmarks = HashSet<String>()
    }

    val social = HashMap<String, Social>()

    /** When an item's body was last edited, by item id. */
    val edited = HashMap<String, Long>()

    /** What an item links to (item id -> slug), and the slugs the user may not see. */
    val targets = HashMap<String, String>()
    val hiddenTargets = HashSet<String>()

    /** The bodies of items in the user's language, by item id. */
    val translations = HashMap<String, String>()

    /** The uids of the files (stored under api/files) that an item carries, by item id. */
    val files = HashMap<String, List<String>>()

    /** The links that an item carries, by item id. */
    val links = HashMap<String, List<LinkPreviewResponse>>()

    /** The analytics events received, in order. */
    val analytics = ArrayList<AnalyticsSendRequest>()

    private val analyticsAdapter = moshi.adapter(AnalyticsSendRequest::class.java)
    private val contactsAdapter = moshi.adapter<List<TimelineContactResponse>>(
        Types.newParameterizedType(List::class.java, TimelineContactResponse::class.java))
    private val translationAdapter = moshi.adapter(TimelineData::class.java)
    private val socialAdapter = moshi.adapter(TimelineSocialResponse::class.java)
    private val likersAdapter = moshi.adapter<List<TimelineLikerResponse>>(
        Types.newParameterizedType(List::class.java, TimelineLikerResponse::class.java))

    val items = ArrayList<Item>() // newest first
    val creators = HashSet<String>()

    fun add(id: String, authorId: String, type: TimelineItemType, html: String, sharedId: String?, restricted: Boolean = false) {
        require(sharedId == null || items.any { it.id == sharedId }) { "unknown item $sharedId" }
        items.add(0, Item(id, authorId, type, html, System.currentTimeMillis(), sharedId, restricted))
    }

    /**
     * Answers the requests under api/timeline and api/reports ([p] are the
     * path's segments), as JSON, or [Created] JSON, or null;
     * [newId] gives the id of a new item.
     */
    fun route(method: String, p: List<String>, query: Map<String, String>, body: String, me: String, newId: () -> String): Any? = when {
        method == "POST" && p == listOf("api", "timeline", "items") -> {
            val request = requireNotNull(createAdapter.fromJson(body))
            require(me in creators && request.senderId == me) { "may not create items" }
            val id = newId()
            add(id, me, TimelineItemType.POST, request.text, null)
            itemAdapter.toJson(response(items.first()))
        }
        method == "GET" && p == listOf("api", "timeline", "permissions") ->
            """{"canCreateItem":${me in creators}}"""
        method == "GET" && p == listOf("api", "timeline", "items") -> {
            val page = query["page"]?.toInt() ?: 0
            val size = query["size"]?.toInt() ?: 20
            require(page >= 0 && size > 0)
            pageAdapter.toJson(ContentResponse(items.drop(page * size).take(size).map(::response)))
        }
        method == "POST" && p == listOf("api", "reports") -> {
            val request = requireNotNull(reportAdapter.fromJson(body))
            require(request.targetType != "timeline-item" || items.any { it.id == request.targetId }) { "unknown item" }
            // a repeated report keeps the first; only a new one is Created
            val key = me to request.targetId
            if (key in reports) "{}" else Created("{}").also { reports[key] = request }
        }
        method == "GET" && p.size == 5 && p.take(3) == listOf("api", "timeline", "targets") -> {
            require(p[4] in targets.values && p[4] !in hiddenTargets) { "may not see ${p[4]}" }
            "{}"
        }
        method == "GET" && p == listOf("api", "timeline", "contacts") -> contactsAdapter.toJson(
            query["ids"].orEmpty().split(',').flatMap { id -> items.filter { it.id == id } }
                .flatMap { org.jsoup.Jsoup.parse(it.html).select("[data-user-id]").map { mention -> mention.attr("data-user-id") } }
                .distinct().mapNotNull { id -> runCatching { TimelineContactResponse(id, nameOf(id)) }.getOrNull() },
        )
        method == "POST" && p == listOf("api", "analytics", "events") -> {
            analytics.add(requireNotNull(analyticsAdapter.fromJson(body)))
            "{}"
        }
        p.size >= 4 && p.take(3) == listOf("api", "timeline", "items") && items.none { it.id == p[3] } -> null
        method == "GET" && p.size == 5 && p.take(3) == listOf("api", "timeline", "items") && p[4] == "translation" ->
            translationAdapter.toJson(TimelineData(id = p[3], htmlContent = requireNotNull(translations[p[3]]) { "no translation" }))
        method == "GET" && p.size == 4 && p.take(3) == listOf("api", "timeline", "items") ->
            itemAdapter.toJson(response(items.first { it.id == p[3] }))
        p.size == 5 && p.take(3) == listOf("api", "timeline", "items") -> itemRoute(method, p[3], p[4], query, me)
        else -> null
    }

    /** The social parts of item [id]: its reactions, subscription and bookmark, for [me]. */
    private fun itemRoute(method: String, id: String, part: String, query: Map<String, String>, me: String): String? {
        val state = social.getOrPut(id) { Social() }
        when {
            method == "GET" && part == "likes" ->
                return likersAdapter.toJson(state.reactions.map { (user, reaction) -> TimelineLikerResponse(user, nameOf(user), reaction) })
            method == "GET" && part == "social" -> Unit
            method == "PUT" && part == "like" -> state.reactions[me] = query["reaction"] ?: "like"
            method == "DELETE" && part == "like" -> state.reactions.remove(me)
            method == "PUT" && part == "subscription" -> state.subscribers.add(me)
            method == "DELETE" && part == "subscription" -> state.subscribers.remove(me)
            method == "PUT" && part == "bookmark" -> state.bookmarks.add(me)
            method == "DELETE" && part == "bookmark" -> state.bookmarks.remove(me)
            else -> return null
        }
        return socialAdapter.toJson(TimelineSocialResponse(
            liked = me in state.reactions, reaction = state.reactions[me], likeCount = state.reactions.size,
            subscribed = me in state.subscribers, bookmarked = me in state.bookmarks, commentCount = commentCount(id),
        ))
    }

    private fun response(item: Item) = TimelineItemResponse(
        id = item.id,
        author = SenderItemResponse(item.authorId, nameOf(item.authorId)),
        recipients = null,
        typeName = item.type.name.lowercase(),
        itemType = item.type,
        created = item.created,
        modified = edited[item.id] ?: item.created,
        data = TimelineData(
            id = item.id, htmlContent = item.html, editedAt = edited[item.id], translatable = item.id in translations,
            community = targets[item.id]?.takeIf { item.type == TimelineItemType.COMMUNITY }?.let { TimelinePage(it) },
            page = targets[item.id]?.takeIf { item.type == TimelineItemType.PAGE }?.let { TimelinePage(it) },
            sharedEvent = targets[item.id]?.takeIf { item.type == TimelineItemType.EVENT }?.let { SharedEventData(it) },
            articlePage = targets[item.id]?.takeIf { item.type == TimelineItemType.WIKI }?.let { TimelinePage(articleTarget = ArticleTarget(ArticleParams(it))) },
        ),
        stickyExpiry = null,
        restricted = item.restricted,
        unread = false,
        parentPublic = true,
        attachments = files[item.id]?.map { AttachmentResponse(uid = it) },
        linkPreviews = links[item.id],
        relevantShare = item.sharedId?.let { id ->
            RelevantShareResponse(TimelineData(id = id, htmlContent = items.first { it.id == id }.html))
        },
    )
}

/** A reply of 201 Created with [json]. */
internal class Created(val json: String)
