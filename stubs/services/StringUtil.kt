// Stand-in for the HTML library's string helper that dom.TextNode calls.
@file:Suppress("ClassName", "PackageDirectoryMismatch")

package fx

object a_2 {
    /** Whether [text] is null, empty or only whitespace. */
    @JvmStatic fun e(text: String?) = text.isNullOrBlank()
}
