// Stand-in for the backend's widget API (part of the backend server, which can't be had): pages'
// widget layouts, their widgets, and the votes in poll widgets. BackendServer routes api/widgets here.
package backend

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

/**
 * The widgets of the pages, in memory: each page's rows of slots, the widgets placed in them with
 * their settings and content as JSON objects, and per poll widget who voted for which options.
 * A poll widget's content is worked out from its settings' options and the votes.
 */
class HomePageBackend {
    private class Row(val name: String, val slots: List<String>)
    private class StoredWidget(
        val id: String, val key: String, val slot: String, val priority: Int,
        val settings: Map<String, Any?>, val content: Map<String, Any?>?,
    )

    private val moshi = Moshi.Builder().build()
    private val anyAdapter = moshi.adapter(Any::class.java)
    private val idsAdapter = moshi.adapter<List<Int>>(Types.newParameterizedType(List::class.java, Integer::class.java))

    private val rows = HashMap<String, MutableList<Row>>() // page -> rows
    private val widgets = HashMap<String, MutableList<StoredWidget>>() // page -> widgets
    private val votes = HashMap<String, MutableMap<String, List<Int>>>() // widget id -> (user -> option ids)
    private var counter = 0

    // ---- seeding

    fun addRow(page: String, name: String, vararg slots: String) {
        rows.getOrPut(page) { ArrayList() }.add(Row(name, slots.toList()))
    }

    /** Places a widget of type [key] in [slot]; answers its id. */
    fun addWidget(
        page: String, key: String, slot: String, priority: Int,
        settings: Map<String, Any?>, content: Map<String, Any?>? = null,
    ): String {
        val id = "widget-${++counter}"
        widgets.getOrPut(page) { ArrayList() }.add(StoredWidget(id, key, slot, priority, settings, content))
        return id
    }

    /** The option ids that [userId] voted for in poll widget [widgetId], or null. */
    fun votesOf(widgetId: String, userId: String): List<Int>? = votes[widgetId]?.get(userId)

    // ---- HTTP: [p] are the path's segments after api/widgets

    fun route(method: String, p: List<String>, body: String, userId: String): String {
        val page = p.firstOrNull() ?: throw IllegalArgumentException("no page")
        return when {
            method == "GET" && p.size == 2 && p[1] == "layout" -> anyAdapter.toJson(mapOf(
                "rows" to rows[page].orEmpty().map { row -> mapOf("name" to row.name, "slots" to row.slots.map { mapOf("name" to it) }) }
            ))
            method == "GET" && p.size == 1 -> anyAdapter.toJson(widgets[page].orEmpty().map { json(it, userId) })
            method == "POST" && p.size == 3 && p[2] == "votes" -> {
                val widget = widgets[page].orEmpty().firstOrNull { it.id == p[1] && it.key == "poll" }
                    ?: throw NoSuchElementException("no poll")
                if (widget.settings["frozen"] == true) throw IllegalStateException("the poll is closed")
                val ids = idsAdapter.fromJson(body).orEmpty()
                val known = pollOptions(widget).map { (it["id"] as Number).toInt() }
                val max = (widget.settings["maxAnswers"] as Number?)?.toInt() ?: 1
                require(ids.isNotEmpty() && ids.size <= max && known.containsAll(ids))
                votes.getOrPut(widget.id) { HashMap() }[userId] = ids.distinct()
                anyAdapter.toJson(pollContent(widget, userId))
            }
            else -> throw NoSuchElementException("not found")
        }
    }

    private fun json(widget: StoredWidget, userId: String) = mapOf(
        "id" to widget.id, "key" to widget.key, "slot" to widget.slot, "priority" to widget.priority,
        "settings" to widget.settings,
        "content" to if (widget.key == "poll") pollContent(widget, userId) else widget.content,
    )

    @Suppress("UNCHECKED_CAST")
    private fun pollOptions(widget: StoredWidget) = widget.settings["options"] as List<Map<String, Any?>>

    private fun pollContent(widget: StoredWidget, userId: String): Map<String, Any?> {
        val cast = votes[widget.id].orEmpty()
        val mine = cast[userId].orEmpty()
        return mapOf(
            "pollId" to widget.id,
            "hasVoted" to (userId in cast),
            "options" to pollOptions(widget).map { option ->
                val id = (option["id"] as Number).toInt()
                option + mapOf("votes" to cast.values.count { id in it }, "selected" to (id in mine))
            },
        )
    }
}
