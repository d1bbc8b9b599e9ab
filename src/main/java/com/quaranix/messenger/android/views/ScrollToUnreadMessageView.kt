/*
 * A text view that is set up entirely in code, so a layout only has to place it.
 */
package com.quaranix.messenger.android.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * The button over the message list that takes the user down to the new messages.
 */
class ScrollToUnreadMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatTextView(context, attrs) {

    /**
     * Clickable and focusable let it take taps and keyboard focus like a button.
     */
    init {
        setText(R.string.scroll_to_unread_message)
        setTextColor(ContextCompat.getColor(context, R.color.primary))
        // Passing the current typeface keeps its family and only adds bold.
        setTypeface(typeface, Typeface.BOLD)
        gravity = Gravity.CENTER
        isClickable = true
        isFocusable = true
    }
}
