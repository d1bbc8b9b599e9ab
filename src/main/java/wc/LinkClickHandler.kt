package wc

/**
 * Takes the links that the user taps in a text.
 */
interface LinkClickHandler {
    fun onLinkClicked(url: String)
}
