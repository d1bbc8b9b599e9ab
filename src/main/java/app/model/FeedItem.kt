package app.model

/**
 * An item of a feed, by its id.
 */
data class FeedItem(val id: String)
