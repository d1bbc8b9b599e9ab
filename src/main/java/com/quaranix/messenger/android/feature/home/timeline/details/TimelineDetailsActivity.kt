package com.quaranix.messenger.android.feature.home.timeline.details

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.databinding.ActivityTimelineDetailsBinding
import com.quaranix.messenger.android.databinding.ViewDetailScreenToolbarBinding
import com.quaranix.messenger.android.feature.home.news.CommentsFragment
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.google.android.material.bottomsheet.BottomSheetBehavior
import timeline.adapter.OnClickSender
import timeline.adapter.TimelineItemClickHandler
import timeline.details.ClickListener
import timeline.details.CommunityFragment
import timeline.details.EventFragment
import timeline.details.PostFallbackFragment
import timeline.details.PostFragment
import timeline.details.StoryPostFragment
import timeline.details.TimelineItemWithMentions
import timeline.details.WikiFragment
import qc.BaseDetailsActivity
import app.urls.dpToPx
import ui.bindLazy
import wc.LinkClickHandler
import xf.TimelineItem
import zf.Sender
import zf.TimelineEntry
import zf.TimelinePost
import java.util.Calendar

class TimelineDetailsActivity :
    BaseDetailsActivity(R.layout.activity_timeline_details, 22),
    LinkClickHandler,
    TimelineItemClickHandler,
    ClickListener,
    OnClickSender {

    private var timelineState: TimelineEntry? = null

    private val binding by bindLazy(ActivityTimelineDetailsBinding::bind)
    private val viewModel by viewModels<TimelineDetailsViewModel>()
    private val toolbarBinding by bindLazy(ViewDetailScreenToolbarBinding::bind)

    override fun onSetupFragments() {
        super.onSetupFragments()
        val fragment = supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment
        fragment.onUrlClick = { url -> onLinkClicked(url) }
    }

    /**
     * Only acts when the item carries a timeline entry. The entry is stored first, because the
     * social bar binding below reads it back.
     */
    override fun renderState(timelineItemWithMentions: TimelineItemWithMentions) {
        timelineItemWithMentions.timeline?.let { timelineItem ->
            timelineState = timelineItem

            // Comms posts skip the social bar setup entirely. Their social components are hidden
            // further down.
            if (!viewModel.hasCommsPostId) {
                val isCommentable = timelineItem.item.permissions?.comment == true
                val isLikeable = timelineItem.item.permissions?.like == true
                val isLiked = timelineItem.item.isLiked == true
                val isHidden = timelineItem.item.isHidden == true
                // A missing like or comment count is shown as 0.
                val likeCount = timelineItem.item.likeCount?.count ?: 0
                val commentCount = timelineItem.item.commentCount ?: 0

                val fragmentContainer = binding.fragmentContainer
                // The first matching branch wins. Commentable and not liked gives full height.
                // Liked always gives 0, because `&&` binds tighter than `||`. Everything else
                // gives 88 dp.
                fragmentContainer.layoutParams.height = when {
                    isCommentable && !isLiked -> ViewGroup.LayoutParams.MATCH_PARENT
                    !isCommentable && !isLikeable && !featureManager.isCommentsEnabled() || isLiked -> 0
                    else -> dpToPx(88)
                }
                fragmentContainer.visibility = if (isHidden) View.GONE else View.VISIBLE

                val fragment = supportFragmentManager.findFragmentById(
                    R.id.commentsFragment,
                ) as CommentsFragment?

                fragment?.let {
                    fragment.setCommentable(timelineItem.item)

                    val socialComponents = fragment.binding.socialComponents
                    // When the item is liked, only the toolbar is shown. The input and bookmark
                    // button are shown only when the item is not liked and their features are
                    // enabled.
                    socialComponents.binding.includedToolbar.visibility = if (isLiked) View.VISIBLE else View.GONE
                    socialComponents.binding.inputLayout.visibility =
                        if (!isLiked && fragment.featureManager.isCommentsEnabled()) View.VISIBLE else View.GONE

                    val bookmarkButton = socialComponents.binding.bookmarkButton
                    bookmarkButton.visibility =
                        if (!isLiked && fragment.featureManager.isBookmarksEnabled()) View.VISIBLE else View.GONE
                    bookmarkButton.setImageResource(
                        when {
                            timelineItem.item.isBookmarked -> {
                                R.drawable.ic_bookmark_filled
                            }

                            else -> R.drawable.ic_bookmark_outlined
                        },
                    )

                    socialComponents.updateCounters(likeCount, commentCount, fragmentContainer)
                }
            }

            // PAGE reuses CommunityFragment. A POST without postData gets the fallback fragment,
            // and any other type gets PostFragment.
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
            // replace drops any details fragment already in the container, so calling this again
            // leaves exactly one.
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.detailsFragmentContainer, fragment)
            transaction.commit()

            if (viewModel.hasCommsPostId) {
                val commentsFragment =
                    supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment

                commentsFragment.binding.socialComponents.visibility = View.GONE
            } else {
                // Counts are reloaded from the view model. The values bound below come from
                // socialState and item, which were stored above.
                viewModel.loadLikeCommentCount(timelineItem.item)

                val commentsFragment =
                    supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment

                val socialComponents = commentsFragment.binding.socialComponents

                val isLiked = timelineState?.socialState?.isLiked == true
                val isSubscribed = timelineState?.socialState?.isSubscribed == true
                val likeCount =
                    timelineState
                        ?.item
                        ?.likeCount
                val commentCount = timelineState?.item?.commentCount ?: 0

                socialComponents.bind(
                    isLiked = isLiked,
                    isSubscribed = isSubscribed,
                    likeCount = likeCount,
                    commentCount = commentCount,
                    binding = commentsFragment.binding,
                    reactions = commentsFragment.sharedPrefsStorage.getReactions(),
                    onReactionSelected = {
                        viewModel.toggleLike(it)
                    },
                )
            }
        }
    }

    /**
     * Each linked type registers its observer and then starts the slug lookup. If the slug is
     * missing, nothing is loaded.
     */
    override fun loadItemDetails(timelineItem: TimelinePost) {
        try {
            when (timelineItem.type) {
                TimelineItemType.COMMUNITY -> {
                    viewModel.navigateEvent.observe(this) { navigateEvent ->
                        openLinkedCommunityModal(getNavigatorWrapper(timelineItem), navigateEvent)
                    }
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

    private fun showError() {
        viewModel.noPermissionSubtitle.observe(this) { subtitle ->
            Toast.makeText(this, subtitle, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onBackPressed() {
        // Back first collapses a sheet that is expanded to full height. Only otherwise does it
        // clear the comment draft and leave the screen.
        val behavior = BottomSheetBehavior.from(binding.fragmentContainer)
        if (behavior.state == BottomSheetBehavior.STATE_EXPANDED &&
            binding.fragmentContainer.layoutParams.height == ViewGroup.LayoutParams.MATCH_PARENT
        ) {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        } else {
            (supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment).clearInput()
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With this extra, the screen opens straight into a comment thread. mainCommentId is
        // passed on even when it is null.
        if (intent.getBooleanExtra("openSubComment", false)) {
            val mainCommentId = intent.getStringExtra("mainCommentId")
            navigator.openComment(mainCommentId, false, true)
        }

        setSupportActionBar(toolbarBinding.includedToolbar)

        toolbarBinding.titleContainer.setOnClickListener { openTimelineItem() }
        viewModel.commentsLiveData.observe(this) { showStateError(it) }
        val commentsFragment =
            supportFragmentManager.findFragmentById(R.id.commentsFragment) as CommentsFragment

        // These observers are bound to the comments fragment's lifecycle, not the activity's.
        viewModel.itemTitleLiveData.observe(commentsFragment) { title ->
            openLinkedProfileModal(this, title, commentsFragment)
        }

        viewModel.itemSubtitleLiveData.observe(commentsFragment) { title ->
            commentsFragment.openReaction(title)
        }

        viewModel.reactionsLiveData.observe(commentsFragment) { page ->
            commentsFragment.openReactionWall(page)
        }

        // Tapping the social bar opens the item only when the timeline is enabled and this is not
        // a comms post.
        if (viewModel.appSettings.isTimelineEnabled() && !viewModel.hasCommsPostId) {
            commentsFragment.binding.socialComponents.setOnClickListener { openTimelineItem() }
        }

        commentsFragment.binding.socialComponents.apply {
            setOnLikeClickListener {
                commentsFragment.openReaction(it)
            }
            setOnLikeCountListener {
                commentsFragment.openReactionWall(it)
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

        BottomSheetBehavior.from(binding.fragmentContainer).addBottomSheetCallback(
            object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int,
                ) {
                    // When the sheet expands, its height is set to MATCH_PARENT and relaid out.
                    // That state is what onBackPressed checks before collapsing. Hiding the sheet
                    // discards the typed comment.
                    when (newState) {
                        BottomSheetBehavior.STATE_EXPANDED -> {
                            binding.fragmentContainer.layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
                            bottomSheet.requestLayout()
                        }

                        BottomSheetBehavior.STATE_HIDDEN -> {
                            commentsFragment.clearInput()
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

        viewModel.loadTimelineItem()
        viewModel.storyDetailsTitle.observe(this) { title -> this.title = title }

        // Any emission shows the loader. The emitted value itself is ignored.
        viewModel.isLoadingLiveData?.observe(this) { showLoader() }
        viewModel.isLoadingLikesLiveData.observe(this) { isLiked ->
            onReactionUpdate(isLiked)
        }
        viewModel.reactionStateLiveData
            .observe(this) {
                updateTimeline()
            }
    }

    /**
     * onResume reports 0 and onPause reports the current time, so the pair brackets how long the
     * item was visible. Both calls happen only when tracking is enabled.
     */
    override fun onPause() {
        super.onPause()
        val model = viewModel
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
        // Comms and timeline posts are reported under different screen names.
        val screenName = if (viewModel.isCommsPost) "Comms post detail" else "Timeline post detail"
        viewModel.mixpanelManager.trackScreenView(screenName)
    }

    /**
     * A link that cannot be opened goes to the error handler instead of propagating.
     */
    override fun onLinkClicked(url: String) {
        try {
            urlNavigator.open(url)
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        }
    }

    /**
     * After a change, both reaction and comment details are reloaded for the same post.
     */
    override fun onTimelineItemChanged(timelineItem: TimelineItem) {
        viewModel.loadReactionDetails(timelineItem.timelinePost)
        viewModel.loadCommentDetails(timelineItem.timelinePost)
    }

    override fun onSenderClicked(sender: Sender) {
        try {
            navigator.openProfile(sender)
        } catch (e: Exception) {
            showError()
        }
    }
}
