package com.quaranix.messenger.android.feature.channel

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * Shows, above the chat box, the message that the user is replying to, with a button that stops
 * replying. Hidden while there is no such message.
 */
class ReplyingToMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val replyingToText: TextView
    private val removeReplyButton: ImageButton

    /**
     * The text of the message replied to; null hides the view.
     */
    var message: CharSequence? = null
        set(value) {
            field = value
            replyingToText.text = value
            visibility = if (value == null) View.GONE else View.VISIBLE
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_white))
        LayoutInflater.from(context).inflate(R.layout.view_replying_to_message, this, true)
        replyingToText = findViewById(R.id.replyingToText)
        removeReplyButton = findViewById(R.id.removeReplyButton)
        visibility = View.GONE
    }

    fun setRemoveReplyingToMessageClickHandler(handler: () -> Unit) {
        removeReplyButton.setOnClickListener { handler() }
    }
}
