package app.preview

/**
 * How a page was fetched, and so where the next one is anchored (see PagedChannelScope): NEWER
 * pages go up by updatedId from the previous page's highest, OLDER pages down from its lowest,
 * and NONE is not anchored.
 */
enum class PagingMode {
    NEWER,
    OLDER,
    NONE,
}
