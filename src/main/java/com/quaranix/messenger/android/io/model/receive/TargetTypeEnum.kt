/*
 * Lists seven target kinds, each with its lowercase hyphenated string in value; the empty
 * companion lets extensions attach to the type.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep

@Keep
enum class TargetTypeEnum(val value: String) {
    BLOG_ARTICLE("blog-article"),
    TIMELINE_SHARE("timeline-share"),
    TIMELINE_ITEM("timeline-item"),
    WIKI_ARTICLE("wiki-article"),
    COMMENT("comment"),
    FILE("file"),
    USER("user");

    companion object
}
