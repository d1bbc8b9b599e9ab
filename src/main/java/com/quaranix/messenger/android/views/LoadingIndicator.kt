package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * A spinning progress indicator for content that is still loading.
 */
class LoadingIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyle
) : ProgressBar(context, attrs, defStyleAttr) {

    init {
        isIndeterminate = true
    }
}
