package app.text

/**
 * A text shown to the user, by its string resource id.
 */
data class TextResource(val id: Int)
