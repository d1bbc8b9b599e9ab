/*
 * Holds the state of the comments screen for one commentable at a time. commentables carries the
 * current item, and the title, summary, likes, comment count and paged comments are derived from
 * it. The count and pages switch to new sources only when the item's id changes. updateCommentable
 * sets the item: it refreshes the item through the repository, keeps isLoading true around that
 * refresh and restarts comment syncing. The send, like, delete, action and reaction calls each
 * launch a coroutine and forward to an interactor or repository.
 */
package com.quaranix.messenger.android.feature.home.news

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import comments.CommentListItem
import comments.Commentable
import comments.LikeCountLoader
import comments.syncComments
import kotlinx.coroutines.Job
import pc.FeatureManager
import dao.FileDetailsDao
import dao.NewsDao
import defaults.emptyCommentable
import kg.ViewModelErrorHandler as ErrorHandler
import interactors.CommentableRepository
import vf.CommentsInteractor
import javax.inject.Inject
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.launch
import app.functions.AttachmentDaoWrapper
import local.CommentDaoWrapper
import app.functions.ContactRepository
import app.functions.TimelineRepository
import network.FileTransferManager
import app.preview.FileUploader
import network.SubscriptionTopic
import network.WebSocketSubscriptionManager
import remote.JitTranslationRepository
import fg.LikesRepository
import remote.SocialReactionsRepository
import fg.TranslationsRepository
import xf.SharedPrefsStorage
import ud.BaseCreateViewModel
import app.urls.ContactUtils
import app.urls.FileHelper
import app.urls.MixpanelManager
import app.urls.UniqueIdGenerator
import wiki.WikiAppRepository
import hr.CoroutineContextProvider

class CommentsViewModel @Inject constructor(
    val errorHandler: ErrorHandler,
    uniqizer: UniqueIdGenerator,
    fileUploader: FileUploader,
    fileTransferManager: FileTransferManager,
    contactUtils: ContactUtils,
    dispatcher: CoroutineContext,
    private val uiContext: CoroutineContext,
    private val webSocketSubscriptionManager: WebSocketSubscriptionManager,
    val featureManager: FeatureManager,
    val sharedPrefsStorage: SharedPrefsStorage,
    val commentsInteractor: CommentsInteractor,
    private val likesRepository: LikesRepository,
    private val contactRepository: ContactRepository,
    private val attachmentDaoWrapper: AttachmentDaoWrapper,
    val commentDaoWrapper: CommentDaoWrapper,
    private val timelineRepository: TimelineRepository,
    private val newsDao: NewsDao,
    private val wikiAppRepository: WikiAppRepository,
    private val fileDetailsDao: FileDetailsDao,
    translationsRepository: TranslationsRepository,
    private val mixpanelManager: MixpanelManager,
    private val commentableRepository: CommentableRepository,
    fileHelper: FileHelper,
    private val jitTranslationRepository: JitTranslationRepository,
    private val socialReactionsRepository: SocialReactionsRepository
) : BaseCreateViewModel(uniqizer, fileUploader, attachmentDaoWrapper, CoroutineContextProvider(dispatcher), translationsRepository, fileHelper) {

    /**
     * Starts with emptyCommentable, so the derived values have an item before updateCommentable
     * runs.
     */
    val commentables: MutableLiveData<Commentable> =
        MutableLiveData<Commentable>().apply { value = emptyCommentable() }

    /**
     * Not deduplicated itself. The distinctUntilChanged on its consumers means a new commentable
     * with the same id keeps the current count and paged sources.
     */
    private val commentableId = commentables.map { it.id }

    /**
     * Recomputed only when the commentable differs from the previous one by equality.
     */
    val title = commentables.distinctUntilChanged().map { commentableRepository.titleOf(it) }

    val socialSummary = commentables.distinctUntilChanged().map { commentableRepository.socialSummaryOf(it) }

    /**
     * Observable that is true while the commentable is loading
     */
    val isLoading = MutableLiveData(false)

    /**
     * Observable to monitor if commenting is enabled
     */
    val isEnabled = MutableLiveData(true)

    /**
     * Observable that returns true when a comment is being posted
     */
    val isSending = MutableLiveData(false)

    /**
     * Map the likes to the likes item button
     */
    val likes = commentables.distinctUntilChanged().map {
        // Uses the stored sender id at the time the commentable changes, not a live value.
        commentableRepository.likesOf(it, sharedPrefsStorage.getSenderId())
    }

    /**
     * switchMap drops the previous id's source, so an earlier item's count never reaches the
     * screen after a switch.
     */
    val commentCount = commentableId.distinctUntilChanged().switchMap { commentsInteractor.commentCount(it) }

    val commentsPaged = commentableId.distinctUntilChanged().switchMap { commentsInteractor.pagedComments(it) }

    val highlightedComment = MutableLiveData<String>()

    private val pendingUploads: MutableMap<SubscriptionTopic, Observer<Any?>> = mutableMapOf()

    val lockedMessage = stringLiveData(R.string.shared_commenting_locked)

    val errorMessage = stringLiveData(R.string.shared_something_went_wrong)

    override fun onCleared() {
        super.onCleared()
        // Removes each stored observer from the subscription manager's LiveData for its topic,
        // then empties the map.
        pendingUploads.forEach { webSocketSubscriptionManager.liveDataFor(it.key).removeObserver(it.value) }
        pendingUploads.clear()
    }

    fun updateCommentable(commentable: Commentable) {
        // The finally block below posts false even when the refresh throws, so loading never stays
        // stuck at true.
        isLoading.postValue(true)
        isEnabled.value = commentable.canComment
        launch {
            try {
                commentableRepository.refresh(commentable)
            } finally {
                isLoading.postValue(false)
            }
        }
        // Setting the item here re-derives the title, summary, likes and comment sources for it.
        commentables.value = commentable
        // Only one sync is kept: switching items cancels the previous job before the new one
        // starts.
        syncJob?.cancel()
        syncJob = launch { syncComments(commentable.id) }
    }

    private var syncJob: Job? = null

    /**
     * Sends [message] with the files uploaded so far as a comment on the commentable; the input
     * shows "sending" until the backend has answered.
     */
    fun sendComment(message: String) {
        val commentable = commentables.value ?: return
        // Read before launching, so clearing uploads right after this call does not change what is
        // sent.
        val uids = uploadedUids()
        isSending.value = true
        launch {
            try {
                commentsInteractor.sendComment(commentable.id, commentable.targetType, message, uids)
            } finally {
                // Reset even when sending fails. setValue requires the main thread.
                isSending.value = false
            }
        }
    }

    fun sendLike(
        targetType: TargetTypeEnum,
        targetId: String,
        senderId: String,
        commentItem: CommentListItem,
        pageUrl: String?,
        like: Boolean
    ) {
        launch {
            // The toggled count from the repository is handed to LikeCountLoader with this view
            // model, and load() is called on it.
            val count = likesRepository.toggleLike(commentItem, pageUrl, targetType, targetId, senderId, like)
            LikeCountLoader(this@CommentsViewModel, targetId, senderId, count.likedBySender, count.senderReaction, count.count, count.reactions).load()
        }
    }

    fun deleteComment(commentId: String) {
        launch {
            commentsInteractor.deleteComment(commentId)
        }
    }

    fun sendCommentAction(commentItem: CommentListItem) {
        launch {
            commentsInteractor.handleAction(commentItem)
        }
    }

    fun loadReactions(
        itemId: String,
        targetType: TargetTypeEnum,
        senderId: String,
        commentCount: Int,
        isEnabled: Boolean,
        reaction: String?,
        names: List<*>?
    ){
        launch {
            // The arguments are passed in a different order than declared: the target type first,
            // then the item id, sender, enabled flag, reaction, count and names.
            socialReactionsRepository.updateReaction(
                targetType,
                itemId,
                senderId,
                isEnabled,
                reaction,
                commentCount,
                names
            )
        }
    }
}
