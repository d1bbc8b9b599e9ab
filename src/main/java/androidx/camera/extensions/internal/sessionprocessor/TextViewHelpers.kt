package androidx.camera.extensions.internal.sessionprocessor

import android.content.Context
import android.graphics.Color
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.viewinterop.AndroidView
import app.lambdas.ProcessorInvoker
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.receive.SocialReaction

/**
 * The app's own helpers under this name (not CameraX's): a like button's style, and a text with
 * a secondary line in Compose.
 */
object TextViewHelpers {

    /**
     * Styles a like button [view]: the filled thumb when [likedBySender] gave a like or reaction,
     * else the outlined one; the text [label]; in the [color] of the sender's reaction while it is
     * given. [showIcon] false leaves the button without its thumb.
     */
    @JvmStatic
    fun styleLikeButton(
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

    /**
     * Draws [text] with [secondaryText] as a line of secondary text below it into [composer]'s
     * composition ([changed], [defaults]: its change and default flags); a tap hands [text] to
     * [action]. [firstOption], [secondOption] and [longOption] are taken but not used: nothing in
     * the tree shows what they are for. When its scope is invalidated, [ProcessorInvoker] draws it
     * again with the same arguments.
     */
    @JvmStatic
    fun drawTextWithSecondaryLine(
        text: String,
        secondaryText: String,
        action: (String) -> Unit,
        firstOption: Int,
        secondOption: Int,
        longOption: Long,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        val group = composer.startRestartGroup(-1577409386)
        (textWithSecondaryLine as ComposableLambda).invoke(text, secondaryText, action, group, 0)
        @Suppress("UNCHECKED_CAST")
        val restart = ProcessorInvoker(text, secondaryText, action, firstOption, secondOption, longOption, changed, defaults) as (Composer, Int) -> Unit
        group.endRestartGroup()?.updateScope(restart)
    }

    private val textWithSecondaryLine: Any = @Composable { text: String, secondaryText: String, action: (String) -> Unit ->
        AndroidView(
            factory = { context ->
                LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(TextView(context))
                    addView(TextView(context).apply { setTextColor(context.getColor(R.color.text_secondary)) })
                }
            },
            update = { column ->
                (column.getChildAt(0) as TextView).text = text
                (column.getChildAt(1) as TextView).text = secondaryText
                column.setOnClickListener { action(text) }
            },
        )
    }
}
