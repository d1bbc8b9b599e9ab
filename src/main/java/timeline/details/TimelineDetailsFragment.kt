package timeline.details

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.text.HtmlCompat
import androidx.compose.runtime.currentComposer
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import app.image.CoilImageLoader
import app.listeners2.ClickHandler
import com.quaranix.messenger.android.io.persistence.data.TimelineData
import app.theme.Theme
import com.quaranix.messenger.android.App
import fg.TranslationsRepository
import pc.FeatureManager
import timeline.adapter.MarkAsReadHandler
import timeline.adapter.OnClickSender
import vf.StoryRepository

/**
 * The body of a timeline item on its details screen: its HTML with links and mentions to tap, and
 * when it was edited. Each kind of item has its own subclass.
 */
open class TimelineDetailsFragment : Fragment(R.layout.fragment_timeline_details) {

    val viewModel: TimelineDetailsViewModel by activityViewModels()

    /** The item's stories, handed to the body by TimelineDependencyProvider. */
    lateinit var storyRepository: StoryRepository

    /** The body's image loader, handed on the same way. */
    lateinit var coilImageLoader: CoilImageLoader

    /** The body's texts and whether translation is on. */
    val stringResolver by lazy {
        StringResolver(App.component(requireContext()).translationsRepository, TranslationFeature(viewModel.featureManager))
    }

    /** Whoever opens what a tapped item links to: the details screen. */
    val onClickDetailsTimelineItem get() = activity

    /** Who opens the author of the item (the details screen), and who marks it read. */
    lateinit var onClickTimelineItemAuthor: OnClickSender
    lateinit var onClickMarkAsReadHeader: MarkAsReadHandler

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        storyRepository = viewModel.storyRepository
        coilImageLoader = CoilImageLoader()
        onClickTimelineItemAuthor = requireActivity() as OnClickSender
        viewModel.mentionedContacts.observe(viewLifecycleOwner) { viewModel.stateLiveData.value?.let(::showItem) }
        viewModel.stateLiveData.observe(viewLifecycleOwner) { TimelineItemsConsumer(this, 1).invoke(it) }
    }

    fun showItem(state: TimelineItemWithMentions) {
        val item = state.timeline?.item ?: return
        val view = requireView()
        val activity = requireActivity() as TimelineDetailsActivity
        view.findViewById<TextView>(R.id.detailsKind).text = item.type?.name?.lowercase().orEmpty()
        view.findViewById<TextView>(R.id.detailsAuthor).apply {
            text = item.authorName
            setOnClickListener(TimelineClickListener(state, this@TimelineDetailsFragment))
        }
        view.findViewById<ComposeView>(R.id.detailsContent).setContent {
            TimelineDetailContent(item, state, this, 1).invoke(currentComposer, 0)
        }
        // The item it shares, what it links to and the article it points at, each to tap.
        val shared = item.sharedPost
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
        ClickHandler(18, this, zf.TimelinePost(id, null, null, null, 0L, shared, null, null, null, false))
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
        view.findViewById<ComposeView>(R.id.detailsContent).setContent { Theme { rr.ItemViewHelpers.drawSecondaryText(0, currentComposer, body) } }
    }
}

/** Texts by string resource id, and the translation switch, for the details body. */
class StringResolver(private val translations: TranslationsRepository, @JvmField val translationFeature: TranslationFeature) {
    fun getString(id: Int): String = translations.translate(id)
}

/** Whether item bodies may be translated. */
class TranslationFeature(private val features: FeatureManager) {
    fun isEnabled(): Boolean = features.isTranslationEnabled()
}
