package data

import zf.TimelinePost

/** One row of the timeline list. */
data class TimelineItem(@JvmField val post: TimelinePost)
