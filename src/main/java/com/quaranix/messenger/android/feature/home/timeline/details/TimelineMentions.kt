package com.quaranix.messenger.android.feature.home.timeline.details

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

/**
 * An item's HTML body: a mention is an element with a data-user-id (the user's id), a link an
 * <a href>.
 */
object TimelineMentions {

    /** The ids of the users [html] mentions, in order, once each. */
    fun of(html: String): List<String> =
        Jsoup.parse(html).select("[data-user-id]").map { it.attr("data-user-id") }.distinct()

    /** The text of [nodes] (a parsed body's), its block elements on lines of their own, with links and mentions to tap. */
    fun render(
        nodes: List<Node>,
        names: Map<String, String>,
        onLink: (String) -> Unit,
        onMention: (String) -> Unit,
    ): CharSequence {
        val text = SpannableStringBuilder()
        fun walk(node: Node) {
            when {
                node is TextNode -> text.append(node.text())
                node is Element && node.tagName() == "br" -> text.append('\n')
                node is Element -> {
                    val start = text.length
                    if (node.isBlock && text.isNotEmpty() && !text.endsWith("\n")) text.append('\n')
                    val userId = node.attr("data-user-id")
                    // a mention shows the name its user goes by now, once known
                    val name = names[userId]
                    if (userId.isNotEmpty() && name != null) text.append(name) else node.childNodes().forEach(::walk)
                    val href = node.attr("href")
                    val action: (() -> Unit)? = when {
                        userId.isNotEmpty() -> { { onMention(userId) } }
                        node.tagName() == "a" && href.isNotEmpty() -> { { onLink(href) } }
                        else -> null
                    }
                    action?.let {
                        text.setSpan(object : ClickableSpan() {
                            override fun onClick(widget: View) = it()
                        }, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    }
                }
            }
        }
        nodes.forEach(::walk)
        return text.trim()
    }
}
