package content

/** The item an options sheet acts on: its sender's type and slug, its own slug and id. */
data class ContentTarget(val senderType: String, val senderSlug: String, val slug: String, val id: String)
