package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The header of a story post in the timeline (view_timeline_story_post). The binding holds it;
 * nothing is called on it yet.
 */
class StoryHeaderView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs)
