package app.feed

import app.model.FeedItem

/**
 * A feed item as a list entry.
 */
data class FeedEntry(val item: FeedItem)
