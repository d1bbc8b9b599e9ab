package app.content

import android.text.method.LinkMovementMethod
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineMentions
import entity.Sender
import org.jsoup.nodes.Node
import timeline.details.TimelineDetailsFragment

/**
 * A post's body on its details screen: its parsed [nodes] in one text, with its links and the
 * users it [mentions] to tap, and the translate / show-original toggle when translation is on.
 */
object PostContent {
    /**
     * [fragmentProvider] gives the details fragment showing the post (whose screen opens what is
     * tapped, and whose view model knows the mentioned users' names); [storyRepositoryProvider],
     * [ownerProvider] and [imageLoaderProvider] give its story repository, lifecycle owner and image
     * loader, which the body's text draws without. [translationLabel] is the toggle's text, shown
     * when [translationEnabled]; a tap runs [actionRunner]. [isPreview] and [commentsAction] are
     * not used by the details body.
     */
    @JvmStatic
    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun render(
        nodes: List<Node>,
        fragmentProvider: () -> Any,
        storyRepositoryProvider: () -> Any,
        ownerProvider: () -> Any,
        imageLoaderProvider: () -> Any,
        isPreview: Boolean = false,
        commentsAction: () -> Unit,
        translationLabel: String,
        actionRunner: () -> Unit,
        translationEnabled: Boolean,
        mentions: List<*>,
    ) {
        val fragment = fragmentProvider() as TimelineDetailsFragment
        val activity = fragment.requireActivity() as TimelineDetailsActivity
        // a mention shows the name its user goes by now, once known
        val contacts = fragment.viewModel.mentionedContacts.value.orEmpty()
        val names = mentions.filterIsInstance<String>().mapNotNull { id -> contacts[id]?.let { id to it } }.toMap()
        val body = TimelineMentions.render(nodes, names, activity::onLinkClicked) { userId ->
            activity.onSenderClicked(Sender(userId, null, null, "user", null, null))
        }
        AndroidView(
            factory = { context ->
                TextView(context).apply {
                    id = R.id.detailsBody
                    setTextColor(context.getColor(R.color.text_primary))
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                    movementMethod = LinkMovementMethod.getInstance()
                }
            },
            update = { view -> view.text = body },
        )
        if (translationEnabled) {
            AndroidView(
                factory = { context ->
                    TextView(context).apply {
                        id = R.id.detailsTranslate
                        minHeight = (48 * context.resources.displayMetrics.density).toInt()
                        gravity = Gravity.CENTER_VERTICAL
                        setTextColor(context.getColor(R.color.primary))
                    }
                },
                update = { view ->
                    view.text = translationLabel
                    view.setOnClickListener { actionRunner() }
                },
            )
        }
    }
}
