package timeline

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.decoration.ItemSpacing
import app.image.CoilImageLoader
import app.image.glide.ImageLoader
import app.listeners2.ClickHandler
import app.urls.ImageUrlFormatter
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.timeline.createitem.CreateTimelineItemActivity
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsActivity
import data.TimelineItem
import io.noties.markwon.Markwon
import javax.inject.Inject
import qc.BaseFragment
import timeline.adapter.TimelineAdapter
import timeline.adapter.TimelineClickHandler
import xf.SharedPrefsStorage

/**
 * The timeline section of the home screen: the feed, page by page, under a header for creating an
 * item when the user may. A tapped item opens its details screen; the reload button loads the feed
 * anew, showing the loading indicator until the new list is in.
 */
class TimelineFragment : BaseFragment<Unit>(R.layout.fragment_timeline), TimelineClickHandler {

    @Inject lateinit var sharedPrefsStorage: SharedPrefsStorage
    @Inject lateinit var markwon: Markwon

    val timelineViewModel: TimelineViewModel by viewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = view.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView)
        val reload = view.findViewById<TextView>(R.id.timelineReloadButton)
        reload.setOnClickListener(ClickHandler(9, this, reload))
        list.layoutManager = LinearLayoutManager(requireContext())
        val component = App.component(requireContext())
        val spacing = (8 * resources.displayMetrics.density).toInt()
        // The permissions decide whether the list starts with the create header, so the list is
        // built once they are known.
        timelineViewModel.permissions.observe(viewLifecycleOwner) { permissions ->
            val adapter = TimelineAdapter(
                ImageLoader(requireContext()), CoilImageLoader(), ImageUrlFormatter { sharedPrefsStorage.host }, sharedPrefsStorage, component.featureManager,
                component.translationsRepository, markwon, this, null, this, this, this, this, this, this, this, this,
                this, this, this, this, ItemSpacing(0, false, spacing), permissions, this, this, this,
            )
            list.adapter = adapter
            timelineViewModel.items.observe(viewLifecycleOwner) {
                adapter.submitList(it)
                if (loading().isVisible) {
                    toggleLoading()
                    reload.animate().cancel()
                    reload.alpha = 1f
                    reload.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun loading(): View = requireView().findViewById(R.id.timelineLoading)

    fun toggleLoading() {
        loading().isVisible = !loading().isVisible
    }

    fun openItem(item: TimelineItem) {
        startActivity(Intent(requireContext(), TimelineDetailsActivity::class.java).putExtra(EXTRA_ITEM_ID, item.post.id))
    }

    override fun invoke(item: TimelineItem?) {
        item?.let(::openItem)
    }

    /** A published item: the feed reloads, so that it shows at the top. */
    private val create = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) view?.findViewById<View>(R.id.timelineReloadButton)?.performClick()
    }

    /** The header opens the create screen, for a post in the user's own timeline. */
    override fun invoke() {
        create.launch(
            Intent(requireContext(), CreateTimelineItemActivity::class.java)
                .putExtra("senderId", sharedPrefsStorage.userId).putExtra("timelineType", "personal")
        )
    }

    override fun onItemClicked(item: TimelineItem) = openItem(item)

    override fun onItemAction(item: TimelineItem) = openItem(item)

    override fun onLinkClicked(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
    }

    override fun onSenderClicked(sender: zf.Sender) = pc.Navigator(this).openProfile(sender.id.orEmpty(), false)

    override fun openAuthor(postId: String) {
        val adapter = view?.findViewById<RecyclerView>(R.id.timelineFragmentRecyclerView)?.adapter as? TimelineAdapter
        val items = adapter?.timelineItems?.currentList.orEmpty().filterIsInstance<TimelineItem>()
        val authorId = items.firstOrNull { it.post.id == postId }?.post?.authorId ?: return
        pc.Navigator(this).openProfile(authorId, false)
    }

    companion object {
        const val EXTRA_ITEM_ID = "timelineItemId"
    }
}
