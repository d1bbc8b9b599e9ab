package timeline.details

import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineMentions
import app.content.PostContent
import app.theme.Theme
import entity.Sender
import java.util.Date

/**
 * The body of a timeline item on its details screen: its HTML with links and mentions to tap, and
 * when it was edited. Each kind of item has its own subclass.
 */
open class TimelineDetailsFragment : Fragment(R.layout.fragment_timeline_details) {

    private val viewModel: TimelineDetailsViewModel by activityViewModels()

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
    }
}

class PostFragment : TimelineDetailsFragment()

class EventFragment : TimelineDetailsFragment()

/** Communities and pages. */
class CommunityFragment : TimelineDetailsFragment()

class WikiFragment : TimelineDetailsFragment()

class StoryPostFragment : TimelineDetailsFragment()

/** A post with no body: says that it is not available. */
class PostFallbackFragment : Fragment(R.layout.fragment_timeline_details) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val body = getString(R.string.timeline_post_not_available_or_deleted)
        view.findViewById<ComposeView>(R.id.detailsContent).setContent { Theme { PostContent.render(listOf(body)) } }
    }
}
