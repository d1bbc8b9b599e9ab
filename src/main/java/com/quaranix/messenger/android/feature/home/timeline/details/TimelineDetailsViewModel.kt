package com.quaranix.messenger.android.feature.home.timeline.details

import app.functions.ContactRepository
import app.functions.TimelineRepository
import android.content.res.Resources
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import com.quaranix.messenger.android.io.model.receive.TimelineItemType
import fd.SubtitleMapper
import fd.TitleMapper
import fg.AnalyticsEventRepository
import fg.LikesRepository
import fg.SocialReactionsRepository
import fg.TranslationsRepository
import jp.DisposableContainer
import kg.ViewModelErrorHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timeline.details.ReactionState
import ox.Logger
import pc.BaseViewModel
import pc.FeatureManager
import app.urls.MixpanelManager
import app.urls.SingleLiveEvent
import app.urls.isTrue
import app.preview.WebSocketChannel
import app.preview.WebSocketSubscriptionManager
import vf.CommentsInteractor
import vf.StoryRepository
import vf.TimelineInteractor
import xf.SharedPrefsStorage
import zf.TimelinePost
import kotlin.coroutines.CoroutineContext

/**
 * Screen state for one timeline item or story. The coroutine scope is dispatcher plus
 * viewModelJob, so onCleared cancels everything launched here.
 */
class TimelineDetailsViewModel(
    private val timelineInteractor: TimelineInteractor,
    private val sharedPrefsStorage: SharedPrefsStorage,
    private val viewModelErrorHandler: ViewModelErrorHandler,
    private val dispatcher: CoroutineContext,
    private val featureManager: FeatureManager,
    private val commentsInteractor: CommentsInteractor,
    private val likesRepository: LikesRepository,
    private val contactRepository: ContactRepository,
    private val analyticsEventRepository: AnalyticsEventRepository,
    private val timelineRepository: TimelineRepository,
    private val mixpanelManager: MixpanelManager,
    private val webSocketSubscriptionManager: WebSocketSubscriptionManager,
    private val storyRepository: StoryRepository,
    private val socialReactionsRepository: SocialReactionsRepository,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
    private val resources: Resources,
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
    private var timelineItemId: String = savedStateHandle.get<String>(ARG_TIMELINE_ITEM_ID) ?: ""
    private val commsPostId: String = savedStateHandle.get<String>(ARG_COMMS_POST_ID) ?: ""
    private val isStory = savedStateHandle.get<Boolean>(ARG_IS_STORY).isTrue()
    /**
     * An empty commsPostId means no comms post, and commsPostLiveData is then null.
     */
    private val hasCommsPostId = commsPostId.isNotEmpty()
    private val timelineItemIdLiveData = MutableLiveData(timelineItemId)
    private var initialJob: Job? = null
    private var pollingJob: Job? = null
    private val disposables = DisposableContainer(0)
    private var viewModelJob = Job()
    private val creationTimeMillis = System.currentTimeMillis()
    private val isLoadingLiveData = MutableLiveData<Boolean>().apply { value = false }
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
    /**
     * When the item is null, switchMap gets no source, so the previous counts stream is detached
     * and nothing new is emitted.
     */
    val commentsLiveData = timelineItemLiveData.distinctUntilChanged()
        .switchMap { timelineItemReq ->
            timelineItemReq?.let {
                commentsInteractor.commentsCountUpdatesForTarget(it.id)
            }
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
    val navigateEvent = SingleLiveEvent<TimelineDetailsNavigationEvent>()
    val toastEvent = SingleLiveEvent<String>()
    val dialogEvent = SingleLiveEvent<TimelinePostDialogEvent>()
    /**
     * This launch runs during construction. It relies on viewModelJob and dispatcher, which are
     * initialized above, so the scope is already usable.
     */
    val commsPostLiveData: MutableLiveData<TimelinePost>? =
        if (commsPostId.isNotEmpty()) MutableLiveData<TimelinePost>()
            .also {
                launch {
                    it.postValue(timelineInteractor.getCommsPost(commsPostId))
                }
            } else null

    val displayItemLiveData = timelineItemLiveData.switchMap {
        MutableLiveData<String>()
    }

    /**
     * Insertion-ordered map from channel to its observer, so onCleared can detach each observer
     * from the right subscriber.
     */
    private val webSocketSubscriptions =
        LinkedHashMap<WebSocketChannel, Observer<Any>>()

    override val coroutineContext: CoroutineContext
        get() = dispatcher + viewModelJob

    val reactionsLiveData = MutableLiveData<Reactions>()
    val reactionStateLiveData: MutableLiveData<ReactionState> =
        MutableLiveData<ReactionState>().apply { value = ReactionState.NONE }

    /**
     * Placed after isLoadingLiveData and the item LiveData, so the first polling pass reads
     * initialized properties.
     */
    init {
        pollingJob = launch { startPolling() }
    }

    val noPermissionSubtitle = getTranslation(R.string.shared_no_permission_subtitle)
    val postNotAvailableText = getTranslation(R.string.timeline_post_not_available_or_deleted)
    val storyDetailsTitle = getTranslation(R.string.stories_story_details_title)

    // Every minute, flags a likes/comments reload unless the item is currently loading.
    private suspend fun startPolling() {
        // The loop ends only by cancellation. delay is the cancellation point, reached through
        // pollingJob or viewModelJob.
        while (true) {
            // Comparing to false means a null loading state also skips the pass.
            if (isLoadingLiveData.value == false) {
                isLoadingLikesLiveData.postValue(true)

                // Logs "?" while no item has been loaded yet.
                Logger.log("Loading likes and comments for timeline item ${timelineItemLiveData.value?.value?.id ?: "?"}...")
            }
            delay(POLLING_INTERVAL)
        }
    }

    fun submitReaction(
        targetType: TargetTypeEnum,
        targetId: String,
        senderId: String,
        isLike: Boolean,
        timelineITemId: String,
        titleProviderType: String?,
        item: TimelinePost,
    ) {
        // Runs in the view model scope, so a pending submission is cancelled by onCleared.
        launch {
            likesRepository.submitReaction(
                item,
                titleProviderType,
                targetType,
                targetId,
                senderId,
                isLike,
                timelineITemId,
            )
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

        disposables.clear()

        // Entries with no observer are skipped. The map is emptied afterwards, so a second
        // onCleared removes nothing twice.
        webSocketSubscriptions.keys.forEach {
            val observer = webSocketSubscriptions[it]
            if (observer != null) {
                webSocketSubscriptionManager.getSubscriber(it)
                    .removeObserver(observer)
            }
        }
        webSocketSubscriptions.clear()
    }

    fun getTimelineItem(slug: String, itemType: TimelineItemType) {
        launch {
            timelineRepository.getTimelineItem(
                slug,
                itemType,
            )
        }
    }

    fun loadPost(postId: String) {
        launch {
            timelineInteractor.loadPost(postId)
        }
    }
}
