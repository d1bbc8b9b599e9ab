// Stand-in for the HTML library's string helper that dom.TextNode calls.
@file:Suppress("PackageDirectoryMismatch")

package fx

object StringUtil {
    /** Whether [text] is null, empty or only whitespace. */
    @JvmStatic fun isBlank(text: String?) = text.isNullOrBlank()
}
