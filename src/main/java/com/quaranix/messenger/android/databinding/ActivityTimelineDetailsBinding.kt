/*
 * Wraps an already-inflated timeline details layout and holds its views: the details container,
 * the comments sheet, its social components and the comments container. bind looks each view up by
 * id.
 */
package com.quaranix.messenger.android.databinding

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.views.SocialComponents2

/** The views of activity_timeline_details: the item's container and the comments sheet. */
class ActivityTimelineDetailsBinding(
    val root: View,
    val detailsFragmentContainer: FrameLayout,
    val commentsSheet: LinearLayout,
    val socialComponents: SocialComponents2,
    val commentsFragmentContainer: FrameLayout,
) {
    companion object {
        /**
         * JvmStatic lets Java callers call bind on the class itself. A view missing from the
         * layout makes construction fail with a NullPointerException, because every parameter is
         * non-null.
         */
        @JvmStatic
        fun bind(view: View) = ActivityTimelineDetailsBinding(
            view, view.findViewById(R.id.detailsFragmentContainer), view.findViewById(R.id.commentsSheet),
            view.findViewById(R.id.socialComponents), view.findViewById(R.id.commentsFragmentContainer),
        )
    }
}
