/*
 * Lists the kinds of timeline item, each with an integer code from 1 to 16. Moshi reads and writes
 * the @Json name where one is given; OTHER, SHARED_POST and CREATE_ITEM use their constant names
 * instead.
 */
package com.quaranix.messenger.android.io.model.receive

import androidx.annotation.Keep
import com.squareup.moshi.Json

@Keep
enum class TimelineItemType(val value: Int) {
    @Json(name = "post") POST(1),
    @Json(name = "event") EVENT(2),
    @Json(name = "workspace") COMMUNITY(3),
    @Json(name = "page") PAGE(4),
    @Json(name = "wiki") WIKI(5),
    @Json(name = "blog") BLOG(6),
    @Json(name = "share") SHARE(7),
    OTHER(8),
    SHARED_POST(9),
    CREATE_ITEM(10),
    @Json(name = "story-post") STORY_POST(11),
    @Json(name = "insights-survey") INSIGHTS_SURVEY(12),
    @Json(name = "reply") REPLY(13),
    @Json(name = "comment") COMMENT(14),
    @Json(name = "reaction") REACTION(15),
    @Json(name = "like") LIKE(16),
}
