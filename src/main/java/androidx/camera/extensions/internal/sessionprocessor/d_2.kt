package androidx.camera.extensions.internal.sessionprocessor

import android.content.Context
import android.graphics.Color
import android.widget.TextView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.receive.SocialReaction

/**
 * The app's own helpers under this name (not CameraX's).
 */
object d_2 {

    /**
     * Styles a like button [view]: the filled thumb when [likedBySender] gave a like or reaction,
     * else the outlined one; the text [label]; in the [color] of the sender's reaction while it is
     * given. [showIcon] false leaves the button without its thumb.
     */
    @JvmStatic
    fun K(
        @Suppress("UNUSED_PARAMETER") context: Context,
        likedBySender: Boolean,
        @Suppress("UNUSED_PARAMETER") senderReaction: String?,
        view: TextView,
        @Suppress("UNUSED_PARAMETER") reactions: List<SocialReaction>?,
        label: String?,
        color: String?,
        showIcon: Boolean,
    ) {
        val icon = if (likedBySender) R.drawable.ic_thumbs_up_filled else R.drawable.ic_thumbs_up_outlined
        view.setCompoundDrawablesRelativeWithIntrinsicBounds(if (showIcon) icon else 0, 0, 0, 0)
        view.text = label.orEmpty()
        if (likedBySender && color != null) view.setTextColor(Color.parseColor(color))
    }
}
