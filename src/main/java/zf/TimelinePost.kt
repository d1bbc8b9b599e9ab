package zf

import com.quaranix.messenger.android.io.model.LinkPreviewResponse
import com.quaranix.messenger.android.io.model.receive.LikeCountResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemResponse
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.model.receive.TimelineSocialResponse
import com.quaranix.messenger.android.io.persistence.data.TimelineData

/** The id (slug) of what an item links to. */
data class TargetParams(val id: String)

data class LinkTarget(val params: TargetParams)

data class LinkedItem(val target: LinkTarget?)

data class LinkedEvent(val id: String)

/** What a community, page or event item links to, and the article an item points at. */
data class LinkedData(val community: LinkedItem?, val page: LinkedItem?, val event: LinkedEvent?, val article: LinkedItem? = null) {
    companion object {
        fun from(data: TimelineData?): LinkedData {
            fun linked(slug: String?) = slug?.let { LinkedItem(LinkTarget(TargetParams(it))) }
            return LinkedData(
                linked(data?.community?.slug), linked(data?.page?.slug), data?.sharedEvent?.slug?.let(::LinkedEvent),
                linked(data?.articlePage?.articleTarget?.params?.slug),
            )
        }
    }
}

/** What the user may do with an item. */
data class ItemPermissions(val comment: Boolean, val like: Boolean)

/**
 * A timeline item as its details screen shows it: its data, author and counts. [postData] is the
 * body of a post; [isLiked] and [isHidden] are the item's own flags (no response carries them);
 * [sharedPost] is the data of the item it shares, if any; [linkPreviews] the links it carries. The feed's rows show it too.
 */
data class TimelinePost(
    @JvmField val id: String,
    @JvmField val type: TimelineItemType?,
    val authorId: String?,
    val authorName: String?,
    val created: Long,
    @JvmField val timelineData: TimelineData?,
    val permissions: ItemPermissions?,
    val likeCount: LikeCountResponse?,
    val commentCount: Int?,
    val isBookmarked: Boolean,
    val isLiked: Boolean? = null,
    val isHidden: Boolean? = null,
    @JvmField val sharedPost: TimelineData? = null,
    val linkPreviews: List<LinkPreviewResponse> = emptyList(),
) {
    val postData: TimelineData? get() = timelineData?.takeIf { it.htmlContent != null }

    val data: LinkedData get() = LinkedData.from(timelineData)

    @JvmField val isTranslatable: Boolean = timelineData?.translatable == true

    companion object {
        /**
         * A restricted item may be neither commented nor liked. Without [social] (the feed has
         * none) there are no counts and the item is not bookmarked.
         */
        fun from(response: TimelineItemResponse, social: TimelineSocialResponse? = null): TimelinePost {
            val open = response.restricted != true
            return TimelinePost(
                response.id, response.itemType, response.author.id, response.author.displayName, response.created,
                response.data, ItemPermissions(comment = open, like = open),
                social?.let { LikeCountResponse(it.likeCount, it.liked, it.reaction) }, social?.commentCount,
                social?.bookmarked == true, sharedPost = response.relevantShare?.data,
                linkPreviews = response.linkPreviews.orEmpty(),
            )
        }
    }
}

/** The signed-in user's relation to an item. */
data class SocialState(val isLiked: Boolean, val isSubscribed: Boolean)
