package dom;

import java.io.IOException;

// A node holding plain text content.
public class TextNode extends n_2 {

    public TextNode(String text) {
        M = text;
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
     * Narrows the inherited copy to TextNode. clone() and h_4() both route here, so every copy
     * path yields the same type.
     */
    public TextNode cloneText() {
        return (TextNode) super.h_4();
    }

    @Override
    public Object clone() {
        return cloneText();
    }

    @Override
    public o_2 h_4() {
        return cloneText();
    }

    @Override
    public String p() {
        return "#text";
    }

    @Override
    public void r(Appendable accum, int depth, f_2 out) throws IOException {
        String html = A();
        // indent the first child of a block element unless the text is blank
        if (out.X && L == 0) {
            if (e instanceof j_2 && ((j_2) e).M.S && !fx.a_2.e(html)) {
                o_2.n(accum, depth, out);
            }
        }

        final boolean normaliseWhite = out.X && !j_2.N(e);
        final boolean stripLeadingWhite = out.X && (e instanceof g_2);
        l_2.b(accum, html, out, false, normaliseWhite, stripLeadingWhite);
    }

    @Override
    public void s(Appendable accum, int depth, f_2 out) {
    }

    @Override
    public final String toString() {
        return q();
    }
}
