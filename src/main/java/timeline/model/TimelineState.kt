package timeline.model

import zf.SocialState
import zf.TimelinePost

/** One item on its details screen with the signed-in user's social state of it. */
data class TimelineState(@JvmField val item: TimelinePost, @JvmField val socialState: SocialState)
