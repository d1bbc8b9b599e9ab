package com.quaranix.messenger.android.feature.home.timeline.details

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TimelineLikerResponse
import com.quaranix.messenger.android.io.model.receive.TimelineSocialResponse
import fd.SubtitleMapper
import fd.TitleMapper
import fg.AnalyticsEventRepository
import fg.LikesRepository
import fg.TranslationsRepository
import remote.SocialReactionsRepository
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timeline.details.ReactionState
import timeline.details.TimelineScrollCoroutine
import timeline.details.TimelineTextCoroutine
import timeline.details.ToggleLikeCoroutine
import kg.ViewModelErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pc.AppSettings
import pc.BaseViewModel
import pc.FeatureManager
import app.urls.MixpanelManager
import app.urls.isTrue
import app.urls.SingleLiveEvent
import app.functions.TimelineRepository
import app.functions.ContactRepository
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import com.quaranix.messenger.android.io.network.TimelineApi
import timber.log.Timber
import timeline.details.FileAvailabilityCoroutine
import timeline.details.TimelineItemWithMentions
import timeline.model.TimelineState
import vf.StoryRepository
import vf.TimelineInteractor
import zf.SocialState
import zf.TimelinePost
import kotlin.coroutines.CoroutineContext

/**
 * Screen state for one timeline item or story. The coroutine scope is dispatcher plus
 * viewModelJob, so onCleared cancels everything launched here.
 */
class TimelineDetailsViewModel(
    private val timelineApi: TimelineApi,
    val viewModelErrorHandler: ViewModelErrorHandler,
    private val dispatcher: CoroutineContext,
    val featureManager: FeatureManager,
    val likesRepository: LikesRepository,
    private val analyticsEventRepository: AnalyticsEventRepository,
    val mixpanelManager: MixpanelManager,
    val storyRepository: StoryRepository,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
    val appSettings: AppSettings,
    @JvmField val timelineRepository: TimelineRepository,
    @JvmField val contactRepository: ContactRepository,
    val timelineInteractor: TimelineInteractor,
    val socialReactionsRepository: SocialReactionsRepository,
) : BaseViewModel(translationsRepository), CoroutineScope {

    companion object {
        private const val ARG_TIMELINE_ITEM_ID = "timelineItemId"
        private const val ARG_COMMS_POST_ID = "comms_post_id"
        private const val ARG_IS_STORY = "isStory"
        /**
         * 60 * 1000 ms = 60 000 ms, one minute between polling passes.
         */
        private const val POLLING_INTERVAL = 60L * 1000L
    }
    /**
     * A missing argument falls back to an empty id. The value is copied into
     * timelineItemIdLiveData once, at construction.
     */
    var timelineItemId: String = savedStateHandle.get<String>(ARG_TIMELINE_ITEM_ID) ?: ""
        private set
    private val commsPostId: String = savedStateHandle.get<String>(ARG_COMMS_POST_ID) ?: ""
    private val isStory = savedStateHandle.get<Boolean>(ARG_IS_STORY).isTrue()
    /**
     * An empty commsPostId means no comms post.
     */
    val hasCommsPostId = commsPostId.isNotEmpty()
    private val timelineItemIdLiveData = MutableLiveData(timelineItemId)
    private var initialJob: Job? = null
    private var pollingJob: Job? = null
    private var viewModelJob = Job()
    val isLoadingLiveData = MutableLiveData<Boolean>().apply { value = false }
    /**
     * Each new id re-queries the story repository and drops the previous source.
     */
    val timelineItemLiveData = timelineItemIdLiveData.switchMap { timelineItemId ->
        storyRepository.getStoryById(timelineItemId)
    }
    /**
     * distinctUntilChanged recomputes the title only when the item changes. A null item yields an
     * empty string.
     */
    val itemTitleLiveData = timelineItemLiveData.distinctUntilChanged()
        .map { item ->
            item?.let { timelineItemReq ->
                TitleMapper.create(timelineItemReq.titleKeys, timelineItemReq.title)
            }
                .orEmpty()
        }
    val itemSubtitleLiveData = timelineItemLiveData.distinctUntilChanged()
        .map { item ->
            item?.let { timelineItemReq ->
                SubtitleMapper.create(timelineItemReq.creationDate, timelineItemReq.topic)
            }
                .orEmpty()
        }
    val isRefreshingLiveData = MutableLiveData(false)
    val isLoadingLikesLiveData = MutableLiveData<Boolean>().apply { value = false }

    /** The item with the ids of the users its body mentions, once loaded. */
    val stateLiveData = MutableLiveData<TimelineItemWithMentions>()

    val navigateEvent = SingleLiveEvent<TimelineDetailsNavigationEvent>()
    val toastEvent = SingleLiveEvent<String>()
    val dialogEvent = SingleLiveEvent<TimelinePostDialogEvent>()

    /** A linked item the user may not see. */
    val linkNotAllowedEvent = SingleLiveEvent<String>()

    /** The names of the users the item mentions, by user id, once loaded. */
    val mentionedContacts = MutableLiveData<Map<String, String>>(emptyMap())

    /** Who reacted to the item, each with their reaction, once asked for. */
    val reactionsLiveData = MutableLiveData<List<TimelineLikerResponse>>()

    @JvmField val reactionStateLiveData: MutableLiveData<ReactionState> =
        MutableLiveData<ReactionState>().apply { value = ReactionState.NONE }

    override val coroutineContext: CoroutineContext
        get() = dispatcher + viewModelJob

    /**
     * Placed after isLoadingLiveData and the item LiveData, so the first polling pass reads
     * initialized properties.
     */
    init {
        pollingJob = launch { startPolling() }
    }

    val noPermissionSubtitle = translationLiveData(R.string.shared_no_permission_subtitle)
    val postNotAvailableText = translationLiveData(R.string.timeline_post_not_available_or_deleted)
    val storyDetailsTitle = translationLiveData(R.string.stories_story_details_title)

    // Every minute, flags a likes/comments reload unless the item is currently loading.
    private suspend fun startPolling() {
        // The loop ends only by cancellation. delay is the cancellation point, reached through
        // pollingJob or viewModelJob.
        while (true) {
            // Comparing to false means a null loading state also skips the pass.
            if (isLoadingLiveData.value == false) {
                isLoadingLikesLiveData.postValue(true)

                // Logs "?" while no item has been loaded yet.
                Timber.d("Loading likes and comments for timeline item ${timelineItemLiveData.value?.id ?: "?"}...")
            }
            delay(POLLING_INTERVAL)
        }
    }

    /** Loads the item and the user's social state of it, for the screen to render. */
    fun loadTimelineItem() {
        initialJob = launch {
            isLoadingLiveData.value = true
            try {
                val response = timelineApi.item(timelineItemId)
                val social = likesRepository.social(timelineItemId)
                subscribed = social.subscribed
                countsLoadedFor = timelineItemId
                render(TimelinePost.from(response, social))
                response.attachments.orEmpty().mapNotNull { it.uid }.forEach(::checkFile)
                @Suppress("UNCHECKED_CAST")
                mentionedContacts.value = withContext(Dispatchers.IO, TimelineTextCoroutine(
                    stateLiveData.value?.timeline, this@TimelineDetailsViewModel, null) as suspend CoroutineScope.() -> Map<String, String>)
            } catch (e: Exception) {
                viewModelErrorHandler.handle(e)
            } finally {
                isLoadingLiveData.value = false
            }
        }
    }

    /** Asks the backend whether file [fileId] of the item is still there; the answer goes to isRefreshingLiveData. */
    private fun checkFile(fileId: String) {
        launch {
            try {
                FileAvailabilityCoroutine(this@TimelineDetailsViewModel, fileId).load()
            } catch (e: Exception) {
                viewModelErrorHandler.handle(e)
            }
        }
    }

    /** Shows item [id] on this screen in place of the one shown. */
    fun selectItem(id: String) {
        timelineItemId = id
        timelineItemIdLiveData.value = id
        loadTimelineItem()
    }

    private fun render(post: TimelinePost) {
        val mentions = TimelineMentions.of(post.timelineData?.htmlContent.orEmpty())
        stateLiveData.value = TimelineItemWithMentions(TimelineState(post, SocialState(post.likeCount?.likedBySender == true, subscribed)), mentions)
    }

    private var subscribed = false

    /** Applies a social state the backend answered to the item shown. */
    private fun apply(social: TimelineSocialResponse) {
        subscribed = social.subscribed
        val post = stateLiveData.value?.timeline?.item ?: return
        render(post.copy(
            likeCount = post.likeCount?.copy(count = social.likeCount, likedBySender = social.liked, senderReaction = social.reaction),
            isBookmarked = social.bookmarked,
        ))
    }

    /**
     * Counts the user's social actions, so that a refresh begun before one, or an action's answer
     * arriving after a later action's, drops its older state.
     */
    private var socialVersion = 0

    private fun social(call: suspend () -> TimelineSocialResponse) {
        val version = ++socialVersion
        launch {
            try {
                val answer = call()
                if (version == socialVersion) apply(answer)
            } catch (e: Exception) {
                viewModelErrorHandler.handle(e)
            }
        }
    }

    private var originalData: com.quaranix.messenger.android.io.persistence.data.TimelineData? = null

    /** Shows the item's body translated, or its original again. */
    fun toggleTranslation() {
        val post = stateLiveData.value?.timeline?.item ?: return
        if (post.timelineData?.translated == true) {
            render(post.copy(timelineData = originalData))
            return
        }
        launch {
            try {
                val translated = timelineApi.translation(post.id)
                originalData = post.timelineData
                val current = stateLiveData.value?.timeline?.item ?: return@launch
                render(current.copy(timelineData = translated.copy(translated = true, translatable = true)))
            } catch (e: Exception) {
                viewModelErrorHandler.handle(e)
            }
        }
    }

    /** Where the screen was last scrolled to on this item. */
    val savedScrollPosition: Int get() = timelineRepository.position(timelineItemId)

    @Suppress("UNCHECKED_CAST")
    fun saveScrollPosition(position: Int) = launch(block = TimelineScrollCoroutine(this, position, null) as suspend CoroutineScope.() -> Unit)

    /** Reloads the like and comment counts of [item]. */
    fun loadLikeCommentCount(item: TimelinePost) {
        if (countsLoadedFor == item.id) return
        countsLoadedFor = item.id
        social { likesRepository.social(item.id) }
    }

    private var countsLoadedFor: String? = null

    /** Likes the item with [reaction], or takes the like back (ToggleLikeCoroutine), then shows the item's new social state. */
    fun toggleLike(reaction: String) {
        val item = stateLiveData.value?.timeline?.item ?: return
        social {
            ToggleLikeCoroutine(this, item, item.id, TargetTypeEnum.TIMELINE_ITEM, item.id, reaction, item.likeCount?.likedBySender != true).toggle()
            likesRepository.social(item.id)
        }
    }

    fun toggleSubscription(itemId: String) {
        val subscribe = !subscribed
        social { likesRepository.setSubscribed(itemId, subscribe) }
    }

    fun toggleBookmark(itemId: String) {
        val bookmark = stateLiveData.value?.timeline?.item?.isBookmarked != true
        social { likesRepository.setBookmarked(itemId, bookmark) }
    }

    /** Loads who reacted to item [itemId]. */
    fun loadReactions(itemId: String) {
        launch {
            try {
                reactionsLiveData.value = likesRepository.likes(itemId)
            } catch (e: Exception) {
                viewModelErrorHandler.handle(e)
            }
        }
    }

    /**
     * The polling's pass: reloads the item and the user's social state of it, and shows them when
     * either changed. A translated body stays translated until the item itself changes.
     */
    fun refreshSocial() {
        // Before the first load, the load itself brings the state.
        if (stateLiveData.value == null) return
        val version = socialVersion
        launch {
            try {
                val social = likesRepository.social(timelineItemId)
                val fresh = TimelinePost.from(timelineApi.item(timelineItemId), social)
                if (version != socialVersion) return@launch
                val shown = stateLiveData.value?.timeline?.item
                subscribed = social.subscribed
                val bodyChanged = shown == null || fresh.timelineData?.editedAt != shown.timelineData?.editedAt ||
                    originalData == null && fresh.timelineData != shown.timelineData
                val post = if (bodyChanged) fresh else fresh.copy(timelineData = shown!!.timelineData)
                if (post != shown || stateLiveData.value?.timeline?.socialState?.isSubscribed != subscribed) render(post)
            } catch (e: Exception) {
                viewModelErrorHandler.handle(e)
            }
        }
    }

    private var viewStartedAt = 0L

    /**
     * [timeInMillis] 0 starts a view of item [itemId]; a time ends it there and sends the time spent.
     */
    fun trackTimeSpentOnTimelineItem(itemId: String, timeInMillis: Long) {
        if (timeInMillis == 0L) {
            viewStartedAt = System.currentTimeMillis()
            return
        }
        val from = viewStartedAt.takeIf { it > 0 } ?: return
        viewStartedAt = 0L
        launch {
            try {
                analyticsEventRepository.sendTimeSpent(itemId, from, timeInMillis)
            } catch (e: Exception) {
                viewModelErrorHandler.handle(e)
            }
        }
    }

    /**
     * Looks up the [itemType] that an item links to by its [slug]: a community goes to
     * navigateEvent, a page to toastEvent, an event to dialogEvent; one the user may not see to
     * linkNotAllowedEvent.
     */
    fun loadTimelineItemBySlug(slug: String, itemType: TimelineItemType) {
        launch {
            try {
                timelineRepository.getTimelineItem(slug, itemType)
                when (itemType) {
                    TimelineItemType.COMMUNITY -> navigateEvent.value = TimelineDetailsNavigationEvent(slug)
                    TimelineItemType.PAGE -> toastEvent.value = slug
                    else -> dialogEvent.value = TimelinePostDialogEvent(slug)
                }
            } catch (e: Exception) {
                viewModelErrorHandler.handle(e)
                linkNotAllowedEvent.value = slug
            }
        }
    }

    override fun onCleared() {
        initialJob?.cancel()
        initialJob = null

        pollingJob?.cancel()
        pollingJob = null

        // The cancelled job is replaced with a fresh one. Otherwise any later launch would start
        // already cancelled.
        viewModelJob.cancel()
        viewModelJob = Job()
    }
}
