package dom

import org.junit.Assert.assertEquals
import org.junit.Test

class TextNodeTest {

    private fun html(parent: Element, text: String, out: OutputSettings = OutputSettings()): String {
        val node = TextNode(text)
        parent.appendChild(node)
        return StringBuilder().also { node.outerHtmlHead(it, 1, out) }.toString()
    }

    @Test
    fun aTextNodeIsWrittenEscapedAndIndented() {
        // The first text of a block element starts on a new, indented line; its whitespace is
        // collapsed and the HTML characters escaped.
        assertEquals("\n a &lt;b&gt; &amp; c ", html(Element(Tag("p", true)), "a  <b>\n & c "))
        // Not in an inline element, nor for blank text, nor without pretty printing.
        assertEquals("a &lt; b", html(Element(Tag("span", false)), "a < b"))
        assertEquals(" ", html(Element(Tag("p", true)), "   "))
        assertEquals("a  b", html(Element(Tag("p", true)), "a  b", OutputSettings().apply { prettyPrint = false }))
        // A preformatted element keeps the whitespace; the document strips the leading one.
        assertEquals("\n a  b", html(Element(Tag("pre", true)), "a  b"))
        assertEquals("\n a b", html(Document(), "  a b"))
        assertEquals("#text", TextNode("x").nodeName())
    }
}
