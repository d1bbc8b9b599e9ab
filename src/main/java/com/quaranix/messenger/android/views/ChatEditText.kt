package com.quaranix.messenger.android.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.view.ContentInfoCompat
import androidx.core.view.ViewCompat

/**
 * The chat box's input. Besides text it takes the images and GIFs that a keyboard commits.
 */
class ChatEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    /**
     * Hands each image or GIF that the keyboard commits to [listener] as its Uri; anything else
     * (typed or pasted text) is handled as usual. Null stops taking such content.
     */
    fun setCommitContentListener(listener: ((Uri) -> Unit)?) {
        if (listener == null) {
            ViewCompat.setOnReceiveContentListener(this, null, null)
            return
        }
        ViewCompat.setOnReceiveContentListener(this, RICH_CONTENT_TYPES) { _, payload ->
            if (payload.source != ContentInfoCompat.SOURCE_INPUT_METHOD) {
                payload
            } else {
                val split = payload.partition { item -> item.uri != null }
                split.first?.clip?.let { clip ->
                    for (i in 0 until clip.itemCount) {
                        listener(clip.getItemAt(i).uri)
                    }
                }
                split.second
            }
        }
    }

    companion object {
        private val RICH_CONTENT_TYPES = arrayOf("image/*")
    }
}
