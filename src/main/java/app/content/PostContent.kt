package app.content

import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import com.quaranix.barmherzigebrueder.engage.android.R

/** A post's body: its parsed [nodes] (text with its links and mentions to tap) in one text. */
object PostContent {
    @JvmStatic
    @Composable
    fun render(nodes: List<CharSequence>) {
        AndroidView(
            factory = { context ->
                TextView(context).apply {
                    id = R.id.detailsBody
                    setTextColor(context.getColor(R.color.text_primary))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    movementMethod = LinkMovementMethod.getInstance()
                }
            },
            update = { view -> view.text = nodes.fold(android.text.SpannableStringBuilder()) { all, node -> all.append(node) } },
        )
    }
}
