/*
 * Shows one timeline item, with its comments in a bottom sheet under a social bar for likes,
 * bookmarks, sharing and subscriptions. onCreate registers the observers and the sheet callbacks,
 * then calls viewModel.loadTimelineItem. Each state it emits goes through renderState, which
 * stores the entry in timelineState, updates the comments and social bar, and swaps in a details
 * fragment chosen by item type. Only the first state also triggers loadItemDetails and restores
 * the scroll position. timelineState is the shared link between rendering, the comments sheet, the
 * linked-item callbacks and the report menu, and it stays null until that first state arrives.
 */
package com.quaranix.messenger.android.feature.home.timeline.details

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityTimelineDetailsBinding
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import androidx.appcompat.app.AlertDialog
import androidx.core.widget.NestedScrollView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import timeline.adapter.OnClickSender
import timeline.details.CommunityFragment
import timeline.details.EventFragment
import timeline.details.PostFallbackFragment
import timeline.details.PostFragment
import timeline.details.StoryPostFragment
import timeline.details.ActivityBindingFunction
import timeline.details.BottomSheetHideTask
import timeline.details.TimelineActionCallback
import timeline.details.ToolbarBindingFunction
import pc.Navigator
import timeline.details.TimelineItemWithMentions
import timeline.details.WikiFragment
import qc.BaseDetailsActivity
import app.urls.dpToPx
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import defaults.CommentableItem
import ui.bindLazy
import wc.LinkClickHandler
import zf.Sender
import zf.TimelineEntry
import zf.TimelinePost
import java.util.Calendar
import com.quaranix.messenger.android.feature.home.timeline.reportitem.ReportItemActivity
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.listeners2.ClickHandler

/**
 * The second constructor argument goes to BaseDetailsActivity as it stands.
 */
class TimelineDetailsActivity :
    BaseDetailsActivity(R.layout.activity_timeline_details, 22),
    LinkClickHandler,
    OnClickSender {

    /**
     * Null until the first state is rendered; the stateLiveData observer uses that null to spot
     * the first state.
     */
    var timelineState: TimelineEntry? = null

    @Suppress("UNCHECKED_CAST")
    val binding by bindLazy(ActivityBindingFunction.INSTANCE as (View) -> ActivityTimelineDetailsBinding)
    val viewModel by viewModels<TimelineDetailsViewModel>()
    @Suppress("UNCHECKED_CAST")
    private val toolbarBinding by bindLazy(ToolbarBindingFunction.INSTANCE as (View) -> ViewDetailScreenToolbarBinding)

    /**
     * Returns early if no state has arrived yet; renderState calls showComments again once it has.
     */
    override fun onSetupFragments() {
        super.onSetupFragments()
        showComments()
    }

    /**
     * Null while the container holds no CommentsFragment yet.
     */
    private val commentsFragment get() = supportFragmentManager.findFragmentById(R.id.commentsFragmentContainer) as CommentsFragment?

    /** Puts the item's comments into the sheet's commentsFragmentContainer, once the item is known. */
    fun showComments() {
        val item = timelineState?.item ?: return
        // canComment is true only when the comment permission is exactly true, so a null
        // permission counts as false.
        val commentable = CommentableItem(item.id, canComment = item.permissions?.comment == true, likes = item.likeCount, commentCount = item.commentCount)
        // Another item selected on this screen brings its own comments.
        commentsFragment?.let { it.commentable = commentable; return }
        // Only the first call creates the fragment; later calls just update the existing
        // fragment's commentable.
        supportFragmentManager.beginTransaction()
            .replace(R.id.commentsFragmentContainer, CommentsFragment.newInstance(commentable)).commit()
    }

    /** Discards the comment typed in the sheet. */
    private fun clearDraft() {
        commentsFragment?.clearInput()
    }

    /** Shows the item itself: the comments sheet goes down. */
    override fun openTimelineItem() {
        BottomSheetHideTask(this, 0).run()
    }

    /** Opens the sheet at comment [commentId]'s thread. */
    private fun openComment(@Suppress("UNUSED_PARAMETER") commentId: String?) {
        BottomSheetBehavior.from(binding.commentsSheet).state = BottomSheetBehavior.STATE_EXPANDED
    }

    /**
     * Runs on every state emission, not just the first.
     */
    override fun renderState(timelineItemWithMentions: TimelineItemWithMentions) {
        timelineItemWithMentions.timeline?.let { timelineItem ->
            timelineState = timelineItem
            showComments()

            // Comms posts skip the sheet sizing and the social counters, and further down their
            // social bar is hidden.
            if (!viewModel.hasCommsPostId) {
                val isCommentable = timelineItem.item.permissions?.comment == true
                val isLikeable = timelineItem.item.permissions?.like == true
                val isLiked = timelineItem.item.isLiked == true
                val isHidden = timelineItem.item.isHidden == true
                // Null counts are shown as 0.
                val likeCount = timelineItem.item.likeCount?.count ?: 0
                val commentCount = timelineItem.item.commentCount ?: 0

                val fragmentContainer = binding.commentsSheet
                // The first matching branch wins. Commentable and not liked gives full height.
                // Neither commentable nor likeable with comments off gives 0. Everything else
                // gives 88 dp.
                fragmentContainer.layoutParams.height = when {
                    isCommentable && !isLiked -> ViewGroup.LayoutParams.MATCH_PARENT
                    !isCommentable && !isLikeable && !featureManager.isCommentsEnabled() -> 0
                    else -> dpToPx(88)
                }
                // A hidden item hides the whole sheet, whatever height was just chosen.
                fragmentContainer.visibility = if (isHidden) View.GONE else View.VISIBLE

                val socialComponents = binding.socialComponents
                val bookmarkButton = socialComponents.binding.bookmarkButton
                // Bookmarks show only for an item that is not liked, and only while the bookmarks
                // feature is on.
                bookmarkButton.visibility =
                    if (!isLiked && featureManager.isBookmarksEnabled()) View.VISIBLE else View.GONE
                bookmarkButton.setImageResource(
                    when {
                        timelineItem.item.isBookmarked -> {
                            R.drawable.ic_bookmark_filled
                        }

                        else -> R.drawable.ic_bookmark_outlined
                    },
                )

                socialComponents.updateCounters(likeCount, commentCount)
            }

            // COMMUNITY and PAGE share CommunityFragment, a POST without postData falls back to
            // PostFallbackFragment, and any other type gets PostFragment.
            val fragment =
                when (timelineItem.item.type) {
                    TimelineItemType.COMMUNITY -> CommunityFragment()
                    TimelineItemType.PAGE -> CommunityFragment()
                    TimelineItemType.EVENT -> EventFragment()
                    TimelineItemType.POST ->
                        when {
                            timelineItem.item.postData != null -> PostFragment()
                            else -> PostFallbackFragment()
                        }
                    TimelineItemType.WIKI -> WikiFragment()
                    TimelineItemType.STORY_POST -> StoryPostFragment()
                    else -> PostFragment()
                }
            // Replaced on each emission, so the details fragment is rebuilt with every state.
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.detailsFragmentContainer, fragment)
            transaction.commit()

            if (viewModel.hasCommsPostId) {
                binding.socialComponents.visibility = View.GONE
            } else {
                // Asked again on each render.
                viewModel.loadLikeCommentCount(timelineItem.item)

                val socialComponents = binding.socialComponents

                // timelineState was set to this same entry above, so these reads match
                // timelineItem.
                val isLiked = timelineState?.socialState?.isLiked == true
                val isSubscribed = timelineState?.socialState?.isSubscribed == true
                // likeCount is passed through as it is, null included, while commentCount defaults
                // to 0.
                val likeCount =
                    timelineState
                        ?.item
                        ?.likeCount
                val commentCount = timelineState?.item?.commentCount ?: 0

                socialComponents.bind(
                    itemId = timelineItem.item.id,
                    isLiked = isLiked,
                    isSubscribed = isSubscribed,
                    likeCount = likeCount,
                    commentCount = commentCount,
                    onReactionSelected = {
                        viewModel.toggleLike(it)
                    },
                )
            }
        }
    }

    /**
     * Called only for the first state. COMMUNITY, PAGE and EVENT items each register an observer
     * for their event, then load the linked item by its slug; other types do nothing. Any
     * exception thrown here ends in showError.
     */
    override fun loadItemDetails(timelineItem: TimelinePost) {
        try {
            when (timelineItem.type) {
                TimelineItemType.COMMUNITY -> {
                    viewModel.navigateEvent.observe(this) { navigateEvent ->
                        openLinkedCommunityModal(getNavigatorWrapper(timelineItem), navigateEvent)
                    }
                    // If any link along this chain is null, the load is skipped.
                    timelineItem.data
                        ?.community
                        ?.target
                        ?.params
                        ?.id
                        ?.let { slug ->
                            viewModel.loadTimelineItemBySlug(slug, TimelineItemType.COMMUNITY)
                        }
                }
                TimelineItemType.PAGE -> {
                    viewModel.toastEvent.observe(this) { toastEvent ->
                        openLinkedPageModal(getNavigatorWrapper(timelineItem), toastEvent)
                    }
                    timelineItem.data
                        ?.page
                        ?.target
                        ?.params
                        ?.id
                        ?.let { slug ->
                            viewModel.loadTimelineItemBySlug(slug, TimelineItemType.PAGE)
                        }
                }
                TimelineItemType.EVENT -> {
                    viewModel.dialogEvent.observe(this) { dialogEvent ->
                        openLinkedEventModal(getNavigatorWrapper(timelineItem), dialogEvent)
                    }
                    // An event's slug is its data.event.id, with no target params in between.
                    timelineItem.data
                        ?.event
                        ?.id
                        ?.let { slug ->
                            viewModel.loadTimelineItemBySlug(slug, TimelineItemType.EVENT)
                        }
                }
                else -> {}
            }
        } catch (exception: Exception) {
            showError()
        }
    }

    /** Offers the linked page; TimelineActionCallback's page mode (0) opens it. */
    private fun openLinkedPageModal(@Suppress("UNUSED_PARAMETER") navigator: Navigator, slug: String) =
        openLinkedModal(slug) { linkedItemCallback(0)?.invoke(true) }

    /** Offers the linked event; TimelineActionCallback's event mode opens it on the backend. */
    private fun openLinkedEventModal(@Suppress("UNUSED_PARAMETER") navigator: Navigator, event: TimelinePostDialogEvent) =
        openLinkedModal(event.slug) { linkedItemCallback(2)?.invoke(true) }

    /** Opens what the item shown links to on true, else shows the no-permission error: a page (0), an article (1) or an event. */
    private fun linkedItemCallback(mode: Int) = timelineState?.item?.let { TimelineActionCallback(this, it, mode) }

    /**
     * LiveData gives a new observer the current value, so the toast appears at once if a subtitle
     * is already set, and again on later changes.
     */
    fun showError() {
        viewModel.noPermissionSubtitle.observe(this) { subtitle ->
            Toast.makeText(this, subtitle, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * A sheet that is expanded to full height is hidden instead of leaving the screen; otherwise
     * the draft is dropped before the normal back handling.
     */
    override fun onBackPressed() {
        val behavior = BottomSheetBehavior.from(binding.commentsSheet)
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED &&
            binding.commentsSheet.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
        ) {
            BottomSheetHideTask(this, 1).run()
        } else {
            clearDraft()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The openSubComment extra makes the sheet start expanded.
        if (intent.getBooleanExtra("openSubComment", false)) {
            val mainCommentId = intent.getStringExtra("mainCommentId")
            openComment(mainCommentId)
        }

        // Must come before the title and subtitle observers write into this toolbar.
        setSupportActionBar(toolbarBinding.includedToolbar)

        toolbarBinding.titleContainer.setOnClickListener { openTimelineItem() }

        viewModel.itemTitleLiveData.observe(this) { title ->
            toolbarBinding.title.text = title
        }

        viewModel.itemSubtitleLiveData.observe(this) { subtitle ->
            toolbarBinding.subtitle.text = subtitle
        }

        viewModel.reactionsLiveData.observe(this) { likers ->
            openReactionWall(likers)
        }

        // Tapping the actions row shows the item only when the timeline is enabled and this is not
        // a comms post.
        if (viewModel.appSettings.isTimelineEnabled() && !viewModel.hasCommsPostId) {
            binding.socialComponents.binding.actionsRow.setOnClickListener { openTimelineItem() }
        }

        // Tapping the social bar reloads the item; tapping the comments' header expands or collapses the sheet.
        binding.socialComponents.setOnClickListener(ClickHandler(16, this, binding.socialComponents))
        // Each time a CommentsFragment creates its view, its own social bar gets click handler 17.
        // The false flag leaves child fragment managers out.
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                if (f is CommentsFragment) f.binding.socialComponents.setOnClickListener(ClickHandler(17, this@TimelineDetailsActivity, f))
            }
        }, false)

        // Like opens the reaction picker and the like count loads who reacted; share, subscribe
        // and bookmark go to the view model as they are.
        binding.socialComponents.apply {
            setOnLikeClickListener {
                openReaction()
            }
            setOnLikeCountListener {
                viewModel.loadReactions(it)
            }
            setOnShareClickListener {
                openSharingOptions(it)
            }
            setOnToggleSubscriptionClickListener {
                viewModel.toggleSubscription(it)
            }
            setOnToggleBookmarkClickListener {
                viewModel.toggleBookmark(it)
            }
        }

        // Expanding makes the sheet full height, so an 88 dp sheet grows when dragged open. Hiding
        // the sheet drops the typed comment.
        BottomSheetBehavior.from(binding.commentsSheet).addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int,
                ) {
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            binding.commentsSheet.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            bottomSheet.requestLayout()
                        }

                        BottomSheetBehavior.STATE_HIDDEN -> {
                            clearDraft()
                        }
                    }
                }

                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float,
                ) {
                }
            },
        )

        viewModel.stateLiveData.observe(this) { state ->
            // What the item links to is looked up once, when it is first shown; the screen then
            // goes back to where it was left on this item.
            val first = timelineState == null
            // loadItemDetails runs while timelineState is still null. restoreScrollPosition runs
            // after renderState, so the details fragment transaction already exists.
            if (first) state.timeline?.item?.let(::loadItemDetails)
            renderState(state)
            if (first) restoreScrollPosition()
        }
        viewModel.linkNotAllowedEvent.observe(this) {
            // A refused link goes to the page mode (0) for PAGE items and to mode 2 for all
            // others, with false. With no item loaded the callback is null, and the no-permission
            // toast shows instead.
            linkedItemCallback(if (timelineState?.item?.type == TimelineItemType.PAGE) 0 else 2)?.invoke(false) ?: showError()
        }
        // The load starts only once the observers are registered.
        viewModel.loadTimelineItem()
        viewModel.storyDetailsTitle.observe(this) { title -> this.title = title }

        // The loader is shown on every emission; the value itself is ignored.
        viewModel.isLoadingLiveData.observe(this) { showLoader() }
        viewModel.isLoadingLikesLiveData.observe(this) { isLiked ->
            onReactionUpdate(isLiked)
        }
    }

    override fun onPause() {
        super.onPause()
        val model = viewModel
        // onPause passes the current epoch milliseconds and onResume passes 0L. Both calls happen
        // only while tracking is enabled.
        val timeInMillis = Calendar.getInstance().timeInMillis
        if (model.appSettings.preferences.isTrackingEnabled()) {
            model.trackTimeSpentOnTimelineItem(model.timelineItemId, timeInMillis)
        }
    }

    override fun onResume() {
        super.onResume()
        val model = viewModel
        if (model.appSettings.preferences.isTrackingEnabled()) {
            model.trackTimeSpentOnTimelineItem(model.timelineItemId, 0L)
        }
        // The screen name depends on whether a comms post id is set.
        val screenName = if (viewModel.hasCommsPostId) "Comms post detail" else "Timeline post detail"
        viewModel.mixpanelManager.trackScreenView(screenName)
    }

    override fun onLinkClicked(url: String) {
        try {
            // A URL that fails to open goes to the error handler instead of crashing the screen.
            urlNavigator.openUrl(url)
        } catch (e: Exception) {
            viewModel.viewModelErrorHandler.handle(e)
        }
    }

    private fun restoreScrollPosition() {
        val scroll = findViewById<NestedScrollView>(R.id.detailsScroll)
        val position = viewModel.savedScrollPosition
        // Runs the pending details fragment transaction, so its content is in place before the
        // scroll is applied.
        supportFragmentManager.executePendingTransactions()
        // post delays scrollTo until after layout, when the content height is known.
        scroll.post { scroll.scrollTo(0, position) }
        // Every scroll change is saved, so the next first render can go back to the same place.
        scroll.setOnScrollChangeListener { _: NestedScrollView, _: Int, scrollY: Int, _: Int, _: Int ->
            viewModel.saveScrollPosition(scrollY)
        }
    }

    override fun onReactionUpdate(reload: Boolean) {
        // Only true triggers a reload of the social data.
        if (reload) viewModel.refreshSocial()
    }

    /** Lets the user pick a reaction to the item. */
    private fun openReaction() {
        val reactions = resources.getStringArray(R.array.timeline_details_reaction_types)
        // The chosen string from the reaction array is what toggleLike receives.
        AlertDialog.Builder(this).setItems(reactions) { _, which -> viewModel.toggleLike(reactions[which]) }.show()
    }

    /** Shows who reacted to the item, and how. */
    private fun openReactionWall(likers: List<com.quaranix.messenger.android.io.model.receive.TimelineLikerResponse>) {
        AlertDialog.Builder(this).setTitle(R.string.timeline_details_reactions)
            .setItems(likers.map { "${it.name}: ${it.reaction}" }.toTypedArray(), null).show()
    }

    override fun onSenderClicked(sender: Sender) {
        try {
            // A null sender id is sent as an empty string.
            navigator.openProfile(sender.id.orEmpty(), false)
        } catch (e: Exception) {
            showError()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_timeline_details, menu)
        return true
    }

    /** Report or block the item: ReportItemActivity for its id, titled by which one it is. */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Before any item is loaded, the menu falls back to the default handling.
        val id = timelineState?.item?.id ?: return super.onOptionsItemSelected(item)
        startActivity(
            Intent(this, ReportItemActivity::class.java).putExtra("itemId", id)
                .putExtra("itemType", TargetTypeEnum.TIMELINE_ITEM)
                .putExtra("reportUserOrPost", item.itemId == R.id.reportItem)
        )
        return true
    }
}
