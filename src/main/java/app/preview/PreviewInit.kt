package app.preview

import org.jsoup.nodes.Node
import uq.ParsedPage

/**
 * A step fed a parsed page, picked by [mode]: 1 puts the nodes of the page's body, in order, into
 * [nodes] (what the details body then draws).
 */
class PreviewInit(val mode: Int, private val nodes: MutableList<Node>) : (ParsedPage) -> Unit {
    override fun invoke(page: ParsedPage) {
        if (mode == 1) nodes.addAll(page.document.body().childNodes())
    }
}
