package dom

import org.junit.Assert.assertEquals
import org.junit.Test

class TextNodeTest {

    private fun html(parent: j_2, text: String, out: f_2 = f_2()): String {
        val node = TextNode(text)
        parent.appendChild(node)
        return StringBuilder().also { node.r(it, 1, out) }.toString()
    }

    @Test
    fun aTextNodeIsWrittenEscapedAndIndented() {
        // The first text of a block element starts on a new, indented line; its whitespace is
        // collapsed and the HTML characters escaped.
        assertEquals("\n a &lt;b&gt; &amp; c ", html(j_2(Tag("p", true)), "a  <b>\n & c "))
        // Not in an inline element, nor for blank text, nor without pretty printing.
        assertEquals("a &lt; b", html(j_2(Tag("span", false)), "a < b"))
        assertEquals(" ", html(j_2(Tag("p", true)), "   "))
        assertEquals("a  b", html(j_2(Tag("p", true)), "a  b", f_2().apply { X = false }))
        // A preformatted element keeps the whitespace; the document strips the leading one.
        assertEquals("\n a  b", html(j_2(Tag("pre", true)), "a  b"))
        assertEquals("\n a b", html(g_2(), "  a b"))
        assertEquals("#text", TextNode("x").p())
    }
}
