/*
 * Holds the compose screen's state for a new timeline post and sends it once. The sender id, name
 * and timeline type come from the saved-state handle when it is built, and submit passes them with
 * the typed text to TimelineInteractor.createItem. editingState moves from EDITING to SUBMITTING
 * and then to DONE, or back to EDITING with failed set to true. job is the state shared between
 * calls: it keeps a second submit from starting while one is still running.
 */
package com.quaranix.messenger.android.feature.home.timeline.createitem

import app.functions.AttachmentDaoWrapper
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.map
import com.quaranix.barmherzigebrueder.engage.android.R
import fd.EmptyListMapper
import fg.TranslationsRepository
import hr.CoroutineContextProvider
import ke.EditingState
import kg.ViewModelErrorHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.urls.FileHelper
import app.urls.MixpanelManager
import app.urls.SingleLiveEvent
import app.urls.UniqueIdGenerator
import ud.BaseCreateViewModel
import app.preview.FileUploader
import vf.LinkPreviewInteractor
import vf.TimelineInteractor
import java.util.LinkedHashSet

class CreateTimelineItemViewModel(
    timelineInteractor: TimelineInteractor,
    viewModelErrorHandler: ViewModelErrorHandler,
    coroutineCtx: CoroutineContextProvider,
    fileUploader: FileUploader,
    attachmentDaoWrapper: AttachmentDaoWrapper,
    uniqizer: UniqueIdGenerator,
    linkPreviewInteractor: LinkPreviewInteractor,
    mixpanelManager: MixpanelManager,
    translationsRepository: TranslationsRepository,
    savedStateHandle: SavedStateHandle,
    fileHelper: FileHelper,
) : BaseCreateViewModel(uniqizer, fileUploader, attachmentDaoWrapper, coroutineCtx, translationsRepository, fileHelper) {

    /**
     * Re-exposed as public vals; the other constructor arguments go only to BaseCreateViewModel.
     */
    val timelineInteractor: TimelineInteractor = timelineInteractor
    val viewModelErrorHandler: ViewModelErrorHandler = viewModelErrorHandler
    val attachmentDaoWrapper: AttachmentDaoWrapper = attachmentDaoWrapper
    val linkPreviewInteractor: LinkPreviewInteractor = linkPreviewInteractor
    val mixpanelManager: MixpanelManager = mixpanelManager

    /**
     * Starts in EDITING, so the screen opens ready for input before any submit.
     */
    val editingState = SingleLiveEvent<EditingState>().apply { value = EditingState.EDITING }

    /**
     * A missing key gives an empty string rather than an error, and that empty value is what
     * submit later sends.
     */
    val senderId: String = savedStateHandle.get("senderId") ?: ""
    val senderName: String = savedStateHandle.get("senderName") ?: ""
    val timelineType: String = savedStateHandle.get("timelineType") ?: ""

    val emptyListState = MutableLiveData<List<Any>>().apply { value = emptyList<Any>() }
    /**
     * Recomputed by EmptyListMapper(25) each time emptyListState is set; it starts from the empty
     * list set just above.
     */
    val mappedList = emptyListState.map(EmptyListMapper(25))
    /**
     * Keeps insertion order and drops duplicates.
     */
    val pendingUploads: LinkedHashSet<Any> = LinkedHashSet()
    /**
     * The coroutine of the latest submit, or null before the first one.
     */
    var job: Job? = null
    val createFailedMessage = stringLiveData(R.string.timeline_create_item_failed)
    val shareSomethingHint = stringLiveData(R.string.timeline_share_something)

    /** Shows the "create failed" text after a failed submit, until the next one. */
    val failed = MutableLiveData(false)

    /**
     * Sends the post with [text] to the sender's timeline: SUBMITTING while it is sent, DONE once
     * the server has it; a failure goes back to EDITING and shows the "create failed" text.
     */
    fun submit(text: String) {
        // A tap while a send is in flight is ignored; once the job has finished, isActive is false
        // and a new submit goes through.
        if (job?.isActive == true) return
        editingState.value = EditingState.SUBMITTING
        // Clears the last error before the new attempt.
        failed.value = false
        job = launch {
            try {
                timelineInteractor.createItem(senderId, timelineType, text)
                editingState.value = EditingState.DONE
            } catch (e: Exception) {
                // The error handler sees the exception before the state goes back to EDITING, so
                // the user can edit and submit again.
                viewModelErrorHandler.handle(e)
                failed.value = true
                editingState.value = EditingState.EDITING
            }
        }
    }
}
