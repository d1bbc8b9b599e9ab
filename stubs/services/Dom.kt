// Stand-in for the HTML node model that dom.TextNode (a copy of a library's text node) extends and
// calls; the library's own classes keep these members package-private, so they can't be reached
// from package dom. Only the members TextNode uses: nodes with a parent and sibling index, output
// settings, elements with their tag, a document, text escaping and a blank check.
@file:Suppress("PackageDirectoryMismatch")

package dom

/** A node: its parent [parentNode] and its index among the parent's children [siblingIndex]. */
abstract class Node : Cloneable {
    @JvmField var parentNode: Node? = null
    @JvmField var siblingIndex = 0

    /** The node's name. */
    abstract fun nodeName(): String

    /** Writes the node's start, and [outerHtmlTail] its end. */
    @Throws(java.io.IOException::class)
    abstract fun outerHtmlHead(accum: Appendable, depth: Int, out: OutputSettings)
    @Throws(java.io.IOException::class)
    abstract fun outerHtmlTail(accum: Appendable, depth: Int, out: OutputSettings)

    open fun shallowClone(): Node = (super.clone() as Node).also { it.parentNode = null }

    /** The node as HTML. */
    fun outerHtml(): String =
        StringBuilder().also { outerHtmlHead(it, 0, OutputSettings()); outerHtmlTail(it, 0, OutputSettings()) }.toString()

    companion object {
        /** A new line indented to [depth]. */
        @JvmStatic fun indent(accum: Appendable, depth: Int, out: OutputSettings) {
            accum.append('\n').append(" ".repeat(depth * out.indentAmount))
        }
    }
}

/** A node that holds a value [value] instead of children. */
abstract class LeafNode : Node() {
    @JvmField var value: String? = null
    fun coreValue(): String = value.orEmpty()
}

/** Output settings: pretty printing [prettyPrint]. */
class OutputSettings {
    @JvmField var prettyPrint = true
    @JvmField var indentAmount = 1
}

/** A tag: [formatAsBlock] when it formats as a block. */
class Tag(@JvmField val name: String, @JvmField val formatAsBlock: Boolean)

/** An element, with its tag [tag] and children. */
open class Element(@JvmField val tag: Tag) : Node() {
    private val children = ArrayList<Node>()

    fun appendChild(child: Node): Element {
        child.parentNode = this
        child.siblingIndex = children.size
        children.add(child)
        return this
    }

    override fun nodeName() = tag.name
    override fun outerHtmlHead(accum: Appendable, depth: Int, out: OutputSettings) {
        accum.append('<').append(tag.name).append('>')
        children.forEach { it.outerHtmlHead(accum, depth + 1, out); it.outerHtmlTail(accum, depth + 1, out) }
    }

    override fun outerHtmlTail(accum: Appendable, depth: Int, out: OutputSettings) {
        accum.append("</").append(tag.name).append('>')
    }

    companion object {
        private val preserving = setOf("pre", "textarea")

        /** Whether the node sits in an element that keeps its whitespace. */
        @JvmStatic fun preserveWhitespace(node: Node?): Boolean {
            var current = node
            while (current is Element) {
                if (current.tag.name in preserving) return true
                current = current.parentNode
            }
            return false
        }
    }
}

/** A document: the root element. */
class Document : Element(Tag("#root", true))

object Entities {
    /**
     * Writes [text] escaped for HTML; with [normaliseWhite] each whitespace run becomes one space,
     * and with [stripLeadingWhite] leading whitespace goes.
     */
    @JvmStatic fun escape(
        accum: Appendable, text: String, out: OutputSettings, inAttribute: Boolean,
        normaliseWhite: Boolean, stripLeadingWhite: Boolean,
    ) {
        var lastWasWhite = false
        var leading = stripLeadingWhite
        for (c in text) {
            if (normaliseWhite && c.isWhitespace() && c != '\u00a0') {
                if ((leading) || lastWasWhite) continue
                accum.append(' ')
                lastWasWhite = true
                continue
            }
            lastWasWhite = false
            leading = false
            when (c) {
                '&' -> accum.append("&amp;")
                '<' -> accum.append(if (inAttribute) "<" else "&lt;")
                '>' -> accum.append(if (inAttribute) ">" else "&gt;")
                '"' -> accum.append(if (inAttribute) "&quot;" else "\"")
                '\u00a0' -> accum.append("&nbsp;")
                else -> accum.append(c)
            }
        }
    }
}
