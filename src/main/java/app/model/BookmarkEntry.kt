package app.model

import com.quaranix.messenger.android.io.persistence.data.SavedBookMarkItem

/**
 * A saved bookmark with its children.
 */
data class BookmarkEntry(val item: SavedBookMarkItem, val children: List<BookmarkEntry>)
