package app.preview

/**
 * An item of a server page; its updatedId anchors the next page (see PagedChannelScope).
 */
interface PageContentItem {
    val updatedId: Long
}
