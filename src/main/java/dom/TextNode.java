package dom;

import java.io.IOException;

// A node holding plain text content.
public class TextNode extends LeafNode {

    public TextNode(String text) {
        value = text;
    }

    /**
     * Returns false for an empty builder. Only a plain space counts, so a trailing tab or newline
     * also gives false.
     */
    public static boolean isLastCharSpace(StringBuilder stringBuilder) {
        if (stringBuilder.length() == 0) return false;
        char last = stringBuilder.charAt(stringBuilder.length() - 1);
        return last == ' ';
    }

    /**
     * Narrows the inherited copy to TextNode. clone() and shallowClone() both route here, so every
     * copy path yields the same type.
     */
    public TextNode cloneText() {
        return (TextNode) super.shallowClone();
    }

    @Override
    public Object clone() {
        return cloneText();
    }

    @Override
    public Node shallowClone() {
        return cloneText();
    }

    @Override
    public String nodeName() {
        return "#text";
    }

    @Override
    public void outerHtmlHead(Appendable accum, int depth, OutputSettings out) throws IOException {
        String html = coreValue();
        // indent the first child of a block element unless the text is blank
        if (out.prettyPrint && siblingIndex == 0) {
            if (parentNode instanceof Element && ((Element) parentNode).tag.formatAsBlock
                    && !fx.StringUtil.isBlank(html)) {
                Node.indent(accum, depth, out);
            }
        }

        final boolean normaliseWhite = out.prettyPrint && !Element.preserveWhitespace(parentNode);
        final boolean stripLeadingWhite = out.prettyPrint && (parentNode instanceof Document);
        Entities.escape(accum, html, out, false, normaliseWhite, stripLeadingWhite);
    }

    @Override
    public void outerHtmlTail(Appendable accum, int depth, OutputSettings out) {
    }

    @Override
    public final String toString() {
        return outerHtml();
    }
}
