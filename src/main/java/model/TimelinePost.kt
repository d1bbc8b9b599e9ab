package model

import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.persistence.data.TimelineData

/**
 * A timeline item as the list shows it: [sharedPost] is the data of the item it shares, if any;
 * [authorId] is the user who wrote it.
 */
data class TimelinePost(
    @JvmField val id: String,
    @JvmField val type: TimelineItemType?,
    @JvmField val sharedPost: TimelineData?,
    @JvmField val authorName: String?,
    @JvmField val htmlContent: String?,
    @JvmField val authorId: String? = null,
) {
    companion object {
        fun from(response: TimelineItemResponse) = TimelinePost(
            response.id, response.itemType, response.relevantShare?.data, response.author.displayName,
            response.data?.htmlContent, response.author.id,
        )
    }
}
