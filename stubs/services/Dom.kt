// Stand-in for the HTML node model that dom.TextNode (a copy of a library's text node) extends and
// calls; the library's own classes keep these members package-private, so they can't be reached
// from package dom. Only the members TextNode uses: nodes with a parent and sibling index, output
// settings, elements with their tag, a document, text escaping and a blank check.
@file:Suppress("ClassName", "PackageDirectoryMismatch", "PropertyName", "FunctionName")

package dom

/** A node: its parent [e] and its index among the parent's children [L]. */
abstract class o_2 : Cloneable {
    @JvmField var e: o_2? = null
    @JvmField var L = 0

    /** The node's name. */
    abstract fun p(): String

    /** Writes the node's start, and [s] its end. */
    @Throws(java.io.IOException::class) abstract fun r(accum: Appendable, depth: Int, out: f_2)
    @Throws(java.io.IOException::class) abstract fun s(accum: Appendable, depth: Int, out: f_2)

    open fun h_4(): o_2 = (super.clone() as o_2).also { it.e = null }

    /** The node as HTML. */
    fun q(): String = StringBuilder().also { r(it, 0, f_2()); s(it, 0, f_2()) }.toString()

    companion object {
        /** A new line indented to [depth]. */
        @JvmStatic fun n(accum: Appendable, depth: Int, out: f_2) {
            accum.append('\n').append(" ".repeat(depth * out.indentAmount))
        }
    }
}

/** A node that holds a value [M] instead of children. */
abstract class n_2 : o_2() {
    @JvmField var M: String? = null
    fun A(): String = M.orEmpty()
}

/** Output settings: pretty printing [X]. */
class f_2 {
    @JvmField var X = true
    @JvmField var indentAmount = 1
}

/** A tag: [S] when it formats as a block. */
class Tag(@JvmField val name: String, @JvmField val S: Boolean)

/** An element, with its tag [M] and children. */
open class j_2(@JvmField val M: Tag) : o_2() {
    private val children = ArrayList<o_2>()

    fun appendChild(child: o_2): j_2 {
        child.e = this
        child.L = children.size
        children.add(child)
        return this
    }

    override fun p() = M.name
    override fun r(accum: Appendable, depth: Int, out: f_2) {
        accum.append('<').append(M.name).append('>')
        children.forEach { it.r(accum, depth + 1, out); it.s(accum, depth + 1, out) }
    }

    override fun s(accum: Appendable, depth: Int, out: f_2) {
        accum.append("</").append(M.name).append('>')
    }

    companion object {
        private val preserving = setOf("pre", "textarea")

        /** Whether the node sits in an element that keeps its whitespace. */
        @JvmStatic fun N(node: o_2?): Boolean {
            var current = node
            while (current is j_2) {
                if (current.M.name in preserving) return true
                current = current.e
            }
            return false
        }
    }
}

/** A document: the root element. */
class g_2 : j_2(Tag("#root", true))

object l_2 {
    /**
     * Writes [text] escaped for HTML; with [normaliseWhite] each whitespace run becomes one space,
     * and with [stripLeadingWhite] leading whitespace goes.
     */
    @JvmStatic fun b(
        accum: Appendable, text: String, out: f_2, inAttribute: Boolean, normaliseWhite: Boolean,
        stripLeadingWhite: Boolean,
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
