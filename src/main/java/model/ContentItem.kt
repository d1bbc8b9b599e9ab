/*
 * Carries a content item's id and slug, with its sender's type and slug.
 */
package model

class ContentItem(
    @JvmField val id: String,
    @JvmField val senderType: String?,
    @JvmField val senderSlug: String?,
    @JvmField val slug: String?
)
