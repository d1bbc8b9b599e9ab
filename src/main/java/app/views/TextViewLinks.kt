package app.views

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.widget.TextView
import java.util.regex.Pattern
import wc.LinkClickHandler

/**
 * Makes the links in this text tappable: those already set as links (markdown's) and the text
 * that [pattern] matches (web URLs when null). A tap goes to [handler]. [container] is the view
 * that the text sits in.
 */
fun TextView.linkify(pattern: Pattern?, handler: LinkClickHandler, @Suppress("UNUSED_PARAMETER") container: View) {
    val text = SpannableString(text)
    Linkify.addLinks(text, pattern ?: Patterns.WEB_URL, null)
    for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)
        text.removeSpan(span)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = handler.onLinkClicked(span.url)
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    setText(text)
    movementMethod = LinkMovementMethod.getInstance()
}
