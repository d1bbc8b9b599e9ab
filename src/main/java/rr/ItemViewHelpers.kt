package rr

import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.viewinterop.AndroidView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.AttachmentType
import zf.Channel
import zf.ChannelContact

/**
 * File-type icons; the channel a channel list entry opens; a line of secondary text in Compose.
 */
object ItemViewHelpers {
    /** The icon of [type]'s files, as a drawable resource id; [small] asks for the list size, which these share. */
    @JvmStatic
    fun fileTypeIcon(type: AttachmentType, @Suppress("UNUSED_PARAMETER") small: Boolean): Int = when (type) {
        AttachmentType.WORD -> R.drawable.ic_file_word
        AttachmentType.POWERPOINT -> R.drawable.ic_file_powerpoint
        AttachmentType.EXCEL -> R.drawable.ic_file_excel
        AttachmentType.PDF -> R.drawable.ic_file_pdf
        AttachmentType.IMAGE -> R.drawable.ic_file_image
        AttachmentType.VIDEO -> R.drawable.ic_file_video
        AttachmentType.TEXT -> R.drawable.ic_file_text
        AttachmentType.OTHER -> R.drawable.ic_file_other
    }

    /** The channel that [details] (a channel list entry's) shows, to open. */
    @JvmStatic
    fun channelToOpen(details: ChannelContact.Details): Channel = details.channel()

    /** Draws [text] as a line of secondary text into [composer]'s composition ([changed]: its change flags). */
    @JvmStatic
    fun drawSecondaryText(changed: Int, composer: Composer, text: String) {
        (secondaryText as ComposableLambda).invoke(text, composer, changed)
    }

    private val secondaryText: Any = @Composable { text: String ->
        AndroidView(
            factory = { context -> TextView(context).apply { setTextColor(context.getColor(R.color.text_secondary)) } },
            update = { view -> view.text = text },
        )
    }
}
