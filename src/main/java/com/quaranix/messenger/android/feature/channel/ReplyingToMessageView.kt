package com.quaranix.messenger.android.feature.channel

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.binding.ReplyPreviewBinding
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * Shows, above the chat box, the message that the user is replying to, with a button that stops
 * replying. Hidden while there is no such message.
 */
class ReplyingToMessageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: ReplyPreviewBinding

    /**
     * The text of the message replied to; null hides the view.
     */
    var message: CharSequence? = null
        set(value) {
            field = value
            binding.replyingToText.text = value
            visibility = if (value == null) View.GONE else View.VISIBLE
        }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setBackgroundColor(ContextCompat.getColor(context, R.color.background_white))
        binding = ReplyPreviewBinding(LayoutInflater.from(context).inflate(R.layout.reply_preview, this, false))
        addView(binding.root)
        visibility = View.GONE
    }

    fun setRemoveReplyingToMessageClickHandler(handler: () -> Unit) {
        binding.removeReplyButton.setOnClickListener { handler() }
    }
}
