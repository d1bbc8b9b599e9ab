package timeline.details

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.text.HtmlCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineMentions
import app.content.PostContent
import app.listeners2.ClickHandler
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import app.theme.Theme
import entity.Sender
import java.util.Date

/**
 * The body of a timeline item on its details screen: its HTML with links and mentions to tap, and
 * when it was edited. Each kind of item has its own subclass.
 */
open class TimelineDetailsFragment : Fragment(R.layout.fragment_timeline_details) {

    val viewModel: TimelineDetailsViewModel by activityViewModels()

    /** Whoever opens what a tapped item links to: the details screen. */
    val onClickDetailsTimelineItem get() = activity

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.mentionedContacts.observe(viewLifecycleOwner) { viewModel.stateLiveData.value?.let(::show) }
        viewModel.stateLiveData.observe(viewLifecycleOwner, ::show)
    }

    private fun show(state: TimelineItemWithMentions) {
        val item = state.timeline?.item ?: return
        val view = requireView()
        val activity = requireActivity() as TimelineDetailsActivity
        view.findViewById<TextView>(R.id.detailsKind).text = item.type?.name?.lowercase().orEmpty()
        val body = TimelineMentions.render(
            item.timelineData?.htmlContent.orEmpty(), viewModel.mentionedContacts.value.orEmpty(), activity::onLinkClicked,
        ) { userId -> activity.onSenderClicked(Sender(userId, null, null, "user", null, null)) }
        view.findViewById<ComposeView>(R.id.detailsContent).setContent { Theme { PostContent.render(listOf(body)) } }
        // The toggle shows only when the item is translatable and the feature is on; once the
        // body is translated, it offers the original.
        val translate = view.findViewById<TextView>(R.id.detailsTranslate)
        translate.isVisible = item.isTranslatable && viewModel.featureManager.isTranslationEnabled()
        translate.setText(if (item.timelineData?.translated == true) R.string.show_original else R.string.translate)
        translate.setOnClickListener { viewModel.toggleTranslation() }
        val edited = view.findViewById<TextView>(R.id.detailsEdited)
        val editedAt = item.timelineData?.editedAt
        edited.isVisible = editedAt != null
        if (editedAt != null) {
            val date = DateFormat.getDateFormat(requireContext()).format(Date(editedAt)) + " " +
                DateFormat.getTimeFormat(requireContext()).format(Date(editedAt))
            edited.text = "(${getString(R.string.shared_edited)}: $date)"
        }
        // The item it shares, what it links to and the article it points at, each to tap.
        val shared = item.shared
        val sharedView = view.findViewById<TextView>(R.id.detailsShared)
        sharedView.isVisible = shared?.id != null
        if (shared?.id != null) {
            sharedView.text = HtmlCompat.fromHtml(shared.htmlContent.orEmpty(), HtmlCompat.FROM_HTML_MODE_COMPACT).trim()
            sharedView.setOnClickListener(sharedClick(shared.id, shared))
        }
        val linked = (item.data.community ?: item.data.page)?.target?.params?.id ?: item.data.event?.id
        val linkedView = view.findViewById<TextView>(R.id.detailsLinked)
        linkedView.isVisible = linked != null
        linkedView.text = linked
        linkedView.setOnClickListener(ClickHandler(19, this, state))
        val article = item.data.article?.target?.params?.id
        val articleView = view.findViewById<TextView>(R.id.detailsArticle)
        articleView.isVisible = article != null
        articleView.text = article
        articleView.setOnClickListener(ClickHandler(22, activity, state))
    }

    /** A tap on the shared item [id] shows it here. */
    open fun sharedClick(id: String, shared: TimelineData): View.OnClickListener =
        ClickHandler(18, this, model.TimelinePost(id, null, null, null, shared.htmlContent))
}

class PostFragment : TimelineDetailsFragment()

class EventFragment : TimelineDetailsFragment()

/** Communities and pages. */
class CommunityFragment : TimelineDetailsFragment()

class WikiFragment : TimelineDetailsFragment()

/** A story post: the story it shares loads here when tapped. */
class StoryPostFragment : TimelineDetailsFragment() {
    override fun sharedClick(id: String, shared: TimelineData): View.OnClickListener = ClickHandler(23, this, id)
}

/** A post with no body: says that it is not available. */
class PostFallbackFragment : Fragment(R.layout.fragment_timeline_details) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val body = getString(R.string.timeline_post_not_available_or_deleted)
        view.findViewById<ComposeView>(R.id.detailsContent).setContent { Theme { PostContent.render(listOf(body)) } }
    }
}
