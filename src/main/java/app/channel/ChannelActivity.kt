/*
 * Runs a chat channel screen. onCreate inflates the binding, styles and wires the chat box
 * (attachment buttons, text input, voice recording controls) and both recycler views, then
 * subscribes to ChannelViewModel streams. Those streams close the screen, lock input, show dialogs
 * and errors, and feed messages and pending uploads into the UI. User actions travel through
 * handler lambdas into the view model or into helpers such as the scroll state holder, and picker,
 * camera and permission results come back through the activity callbacks. The other methods read
 * binding, so they depend on onCreate having run first.
 */
package app.channel

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.drawable.GradientDrawable
import android.media.MediaRecorder
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.widget.Toast

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.room.RoomSQLiteQuery
import androidx.room.RxRoom

import app.base.BaseActivity
import app.binding.ChannelActivityBinding
import app.chatbox.ChatBoxTextWatcher
import app.common.AttachmentUploader
import app.common.ChannelHelper
import app.common.EventTracker
import app.common.PermissionHelper
import app.common.ResultHandler
import app.data.ChannelContact
import app.data.ChannelWithContacts
import app.data.FileUpload
import app.database.liveDataFrom
import app.decoration.ItemSpacing
import app.links.AttachmentCallbacks
import wc.LinkClickHandler
import app.links.LinkResolver
import app.links.UrlHandler
import app.links.openLink
import app.livedata.observeForeverOnce
import app.livedata.observeOnce
import app.paging.PollingHelper
import app.sync.ModelSyncer
import app.text.TextResource
import fg.TranslationsRepositoryImpl
import app.ui.hideIf
import app.ui.hideKeyboard
import app.ui.pxFromDp
import app.ui.regularTypeface
import app.ui.selectableBackground
import app.ui.showIf
import app.urls.ContactUtils
import app.urls.debounced
import app.ui.pxFromDp as dp
import app.urls.showConfirmationDialog

import com.bumptech.glide.e_2
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.channel.ChannelViewModel
import com.quaranix.messenger.android.io.persistence.data.Attachment
import com.quaranix.messenger.android.io.persistence.data.ChannelType
import com.quaranix.messenger.android.paging.UIPagedListState

import io.noties.markwon.editor.MarkwonEditorTextWatcher
import io.reactivex.BackpressureStrategy
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import concurrent.TaskCallable
import java.util.concurrent.Executors
import entity.UploadWithReference
import java.util.concurrent.Callable
import java.util.concurrent.TimeUnit

/**
 * Abstract base for channel screens, so subclasses must implement setupLayout. The listed
 * interfaces make this activity the callback target for link clicks, URLs, attachment callbacks
 * and channel events.
 */
abstract class ChannelActivity : BaseActivity(0, 4),
    ChannelListener,
    LinkClickHandler,
    WikiArticleHost,
    ChannelHost, UrlHandler, AttachmentCallbacks {

    /**
     * Assigned in onCreate after the first observers are registered. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ChannelActivityBinding

    @JvmField
    var job: Job? = null

    /**
     * Both flags are recomputed on every onChannelLoaded call. A null readOnly counts as false,
     * and archived is true only when a userChannel exists and its archived value is exactly 1.
     */
    var readOnly = false
    var archived = false

    /**
     * Registered in onCreate with an empty result callback.
     */
    lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    /**
     * None of these dependencies are assigned in this class. onCreate reads modelSyncer and
     * notificationRemover, and onChannelLoaded reads contactUtils, so they must be set before
     * those calls.
     */
    lateinit var channelHelper: ChannelHelper
    lateinit var linkResolver: LinkResolver
    lateinit var eventTracker: EventTracker
    lateinit var permissionHelper: PermissionHelper
    lateinit var resultHandler: ResultHandler
    lateinit var notificationRemover: NotificationRemover
    lateinit var modelSyncer: ModelSyncer
    lateinit var attachmentUploader: AttachmentUploader
    lateinit var contactUtils: ContactUtils

    /**
     * Read from the launching intent on first access. The !! throws if the CHANNEL_ID extra is
     * missing.
     */
    val channelId: String by lazy { intent.getStringExtra(Extras.CHANNEL_ID)!! }

    /**
     * The viewModels delegate scopes this view model to the activity, so it survives configuration
     * changes.
     */
    val viewModel: ChannelViewModel by viewModels()
    open val channelType: ChannelType = ChannelType.GROUP

    val messageAdapter: MessageAdapter by lazy { MessageAdapter(this) }
    /**
     * The reverse layout (the third argument, true) places adapter position 0 at the bottom of
     * repliesList. This is why the scroll button scrolls to position 0.
     */
    private val linearLayoutManager by lazy { LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true) }

    private val scrollStateHolder: ScrollStateHolder by lazy { ScrollStateHolder(this) }
    private val replyingToPresenter: ReplyingToPresenter by lazy { ReplyingToPresenter(this) }
    private val clickHandler: MessageClickHandler by lazy { MessageClickHandler(this) }
    private val recordingController: RecordingController by lazy { RecordingController(this) }
    private val itemDecoration: MessageSpacing by lazy { MessageSpacing(this) }
    private val inputViewModel: ChatInputViewModel by lazy { ChatInputViewModel(this) }
    /**
     * A second, separate layout manager for messagesList, because a RecyclerView cannot share a
     * layout manager with another list.
     */
    private val layoutManager: LinearLayoutManager by lazy { LinearLayoutManager(this) }
    private val listAdapter: EmptyListAdapter by lazy { EmptyListAdapter(this) }

    /**
     * Created on first use. stopRecordingUi stops it and resets it if stopping fails.
     */
    val mediaRecorder: MediaRecorder by lazy { MediaRecorder() }

    abstract fun setupLayout()

    private val chooseFromGalleryHandler = {
        chooseFromGallery()
    }

    private val chooseFromFilesHandler = {
        chooseFromFiles(allowMultipleFiles = false)
    }

    /**
     * Content committed from the keyboard is added with the same true flag as the picker and
     * camera paths.
     */
    private val chooseFileFromKeyboardHandler = { uri: Uri ->
        viewModel.addAttachment(true, uri)
    }

    private val takePictureHandler = {
        takePicture()
    }

    private val startRecordingHandler = {
        startRecording()
    }

    /**
     * true discards the recording and false sends it; stopRecordingUi handles both cases.
     */
    private val stopRecordingHandler = { cancel: Boolean ->
        stopRecordingUi(cancel)
    }

    private val removeReplyHandler = {
        viewModel.replyingToMessage.value = null
    }

    /**
     * Asks the scroll state holder to jump to the newest message after the next send.
     */
    private val sendButtonClickDoneHandler = {
        scrollStateHolder.scrollMode = ScrollMode.SCROLL_TO_LAST_MESSAGE
    }

    /**
     * The PollingHelper delegate gets three lambdas: one that stores its job, one that reads the
     * current connection state, and one that supplies the channel LiveData for channelId.
     */
    private val pagedListUIState: UIPagedListState by PollingHelper(
        { job = it },
        { viewModel.connectionState.value },
        { viewModel.getChannelWithContacts(channelId) }
    )

    /**
     * finish only schedules the activity to close, so the lock state and the flags below are still
     * applied after a deleted or invalid channel triggers it.
     */
    open fun onChannelLoaded(channelWithContacts: ChannelWithContacts) {
        val contacts = channelWithContacts.contacts
        // A null isDeleted counts as not deleted, so only an explicit true finishes through this
        // branch.
        if (channelWithContacts.channel.isDeleted != true) {
            if (!contactUtils.hasValidContacts(contacts)) {
                finish()
            }
        } else {
            finish()
        }
        val chatBox = binding.chatBox
        val utils = contactUtils
        // Writing is locked as soon as another contact is blocked or no longer active.
        val locked = contacts.any { contact ->
            val storage = utils.sharedPrefsStorage
            // A blank userId never locks. For example, with userId "u1", contact u1 active and
            // contact u2 blocked, u2 matches and locked is true.
            !storage.userId.isBlank() &&
                contact.id != storage.userId &&
                (contact.isBlocked || !contact.isActive)
        }
        chatBox.isLocked = locked
        val chatBinding = chatBox.binding
        chatBinding.messageInput.isEnabled = !locked
        chatBinding.lockButton.showIf(locked)
        // The attachment buttons stay hidden if either the channel is locked or the feature
        // settings disable attachments.
        chatBinding.buttonLayout.hideIf(locked || chatBox.featureManager.settings.attachmentsDisabled())
        chatBinding.sendButton.hideIf(locked)
        chatBinding.startRecordingButton.hideIf(locked)
        readOnly = channelWithContacts.channel.readOnly ?: false
        val userChannel = channelWithContacts.userChannel
        archived = userChannel != null && userChannel.archived == 1
    }

    override fun onUploadRetry(upload: FileUpload) {
        val model = viewModel
        // The retry runs inside the view model's coroutine scope, not the activity's.
        model.launch { model.uploadRepository.retry(upload) }
    }

    /**
     * Picks the title, message and confirm strings by mode. The dialog result arrives as LiveData,
     * and only an explicit true triggers leaveOrArchive; false or null does nothing.
     */
    fun showLeaveOrArchiveDialog(leave: Boolean) {
        binding.chatBox.hideKeyboard()
        val title = if (leave) R.string.shared_leave else R.string.messaging_channel_archive
        val message = if (leave) R.string.messaging_channel_leave_confirmation else R.string.messaging_channel_archive_confirmation
        val confirm = if (!leave) R.string.shared_archive else R.string.shared_leave
        val model = viewModel
        showConfirmationDialog(
            TextResource(title),
            TextResource(message),
            TextResource(confirm),
            TextResource(R.string.shared_cancel),
            model.translations
        ).observe(this) { confirmed ->
            if (confirmed == true) {
                viewModel.leaveOrArchive()
            }
        }
    }

    /**
     * If opening the profile throws, the activity starts observing contactUnavailable and shows a
     * toast for each message it emits.
     */
    fun openContact(contact: ChannelContact) {
        try {
            navigator.openProfile(contact.id, true)
        } catch (e: Exception) {
            viewModel.contactUnavailable.observe(this) { message ->
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Attachment.EMPTY is skipped. Otherwise all WorkManager work tagged with the attachment id is
     * cancelled.
     */
    fun cancelAttachmentUpload(attachment: Attachment) {
        val model = viewModel
        if (attachment != Attachment.EMPTY) {
            val repository = model.attachmentRepository
            val result = MutableLiveData<Unit>()
            repository.workManager.cancelAllWorkByTag(attachment.id)
            result.value = Unit
            result.observeOnce(this) { }
        }
    }

    fun removeAttachment(attachment: Attachment) {
        val model = viewModel
        if (attachment != Attachment.EMPTY) {
            // The LiveData returned by delete is observed once with an empty observer, so its
            // result is ignored.
            model.attachmentRepository.delete(attachment).observeForeverOnce { }
        }
    }

    /**
     * Casts translations to TranslationsRepositoryImpl; any other implementation throws
     * ClassCastException here. The resolved text is shown as a short toast.
     */
    fun showError(messageRes: Int) {
        (viewModel.translations as TranslationsRepositoryImpl).getString(messageRes).observe(this) { text ->
            Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Restores the input UI before touching the recorder, so the chat box returns to its normal
     * state even if stopping fails. The record button stays hidden while the chat box is locked,
     * and the send button is hidden in every case.
     */
    fun stopRecordingUi(cancel: Boolean) {
        val chatBox = binding.chatBox
        val chatBinding = chatBox.binding
        chatBinding.cancelRecordingText.visibility = View.GONE
        chatBinding.messageInput.visibility = View.VISIBLE
        chatBinding.recordingIndicator.visibility = View.GONE
        chatBinding.buttonLayout.visibility =
            if (chatBox.featureManager.settings.attachmentsDisabled()) View.GONE else View.VISIBLE
        chatBinding.startRecordingButton.visibility = if (chatBox.isLocked) View.GONE else View.VISIBLE
        chatBinding.stopRecordingButton.visibility = View.GONE
        chatBinding.sendButton.visibility = View.GONE
        chatBinding.recordingChronometer.stop()
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured. The
            // catch block then shows the start-recording error and resets the recorder, and
            // nothing is sent or discarded.
            mediaRecorder.stop()
            // A cancelled recording is discarded and returns early, so the scroll mode stays
            // unchanged.
            if (cancel) {
                viewModel.discardRecording()
                return
            }
            viewModel.sendRecording()
            scrollStateHolder.scrollMode = ScrollMode.SCROLL_TO_LAST_MESSAGE
        } catch (e: Exception) {
            showError(R.string.messaging_voice_message_start_recording_failed)
            mediaRecorder.reset()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The app lock handler is told about every external result, including cancelled ones,
        // before any handling.
        appLockHandler.onExternalActivityResult()
        if (resultCode != Activity.RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data)
        } else {
            when (requestCode) {
                PICK_IMAGE -> {
                    // The picked uri goes through e_2.copyToCache. Only the path of the returned
                    // uri is kept and parsed again into the attachment uri.
                    val fileUri = data?.data?.let { e_2.copyToCache(this, it) }
                    val path = fileUri?.path
                    if (path != null) {
                        try {
                            viewModel.addAttachment(true, Uri.parse(path))
                        } catch (e: Exception) {
                            Timber.e("Uri could not be parsed")
                        }
                    }
                }
                PICK_FILES -> {
                    if (data != null) {
                        // A multi-selection arrives in clipData. For example, three picked files
                        // mean itemCount 3 and three addAttachment calls. With no clipData items,
                        // the single data uri is used instead.
                        val items = data.clipData?.itemCount ?: 0
                        if (items > 0) {
                            data.clipData?.let {
                                for (i in 0 until items) {
                                    viewModel.addAttachment(true, it.getItemAt(i).uri)
                                }
                            }
                        } else {
                            data.data?.let {
                                viewModel.addAttachment(true, it)
                            }
                        }
                    }
                }
                TAKE_PICTURE -> {
                    // The camera result's path is wrapped as a file uri and passed through
                    // e_2.shareableUri before being attached.
                    val filePath = data?.data?.path
                    if (filePath != null) {
                        try {
                            val uri = Uri.fromFile(File(filePath))
                            viewModel.addAttachment(true, e_2.shareableUri(this, uri))
                        } catch (e: Exception) {
                            Timber.e("Uri could not be parsed")
                        }
                    }
                }
                else -> super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val channelViewModel = viewModel
        // Marks the channel as read with the first emitted value only. observeForeverOnce is not
        // tied to this activity's lifecycle.
        channelViewModel.getChannelWithContacts(channelId).observeForeverOnce {
            channelViewModel.markAsRead(it)
        }

        // Activity result launchers must be registered before the activity reaches STARTED, which
        // is why this happens in onCreate.
        activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

        viewModel.channelTitle.observe(this) {
            title = it
        }

        binding = ChannelActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar = binding.toolbar
        setSupportActionBar(toolbar)

        toolbar.setNavigationOnClickListener {
            onBackPressed()
        }

        binding.rootLayout.setOnClickListener {
            binding.chatBox.hideKeyboard()
        }

        val chatBox = binding.chatBox
        // The send click is routed to MessageClickHandler, and text changes go to
        // ChatInputViewModel.
        chatBox.sendButtonClickHandler = clickHandler::clicked
        chatBox.onMessageTextChanged = inputViewModel.onTextChanged
        chatBox.scope = this
        chatBox.gravity = Gravity.CENTER_HORIZONTAL
        chatBox.setBackgroundColor(ContextCompat.getColor(chatBox.context, R.color.background_white))
        chatBox.inputCommitContentListener = { chooseFileFromKeyboardHandler(it) }

        val chatBinding = chatBox.binding
        val buttonLayout = chatBinding.buttonLayout
        // Replaces the CENTER_HORIZONTAL gravity set above; the last assignment wins.
        chatBox.gravity = Gravity.START or Gravity.BOTTOM
        buttonLayout.visibility =
            if (chatBox.featureManager.settings.attachmentsDisabled()) View.GONE else View.VISIBLE
        // With no text typed all attachment buttons are shown, otherwise only the minimized one.
        val initialState: ButtonLayoutState =
            if (chatBox.messageText.isEmpty()) ExpandedButtonsState else MinimizedButtonsState
        buttonLayout.state = initialState
        val layoutBinding = buttonLayout.binding

        val minimizedButton = layoutBinding.minimizedButton
        minimizedButton.setBackgroundResource(minimizedButton.selectableBackground())
        minimizedButton.setImageResource(R.drawable.ic_attachments_minimized)
        minimizedButton.visibility = buttonLayout.state.minimizedButtonVisibility
        // Toggling switches the button layout between its expanded and minimized states.
        minimizedButton.setOnClickListener { buttonLayout.toggle() }

        val documentButton = layoutBinding.documentButton
        documentButton.setBackgroundResource(documentButton.selectableBackground())
        documentButton.setImageResource(R.drawable.ic_document)
        documentButton.visibility = buttonLayout.state.expandedButtonsVisibility
        documentButton.setOnClickListener { chooseFromFilesHandler() }
        val expandableButtons = buttonLayout.expandableButtons
        // Each attachment button is collected in expandableButtons as it is configured.
        expandableButtons.add(documentButton)

        val cameraButton = layoutBinding.cameraButton
        cameraButton.setBackgroundResource(cameraButton.selectableBackground())
        cameraButton.setImageResource(R.drawable.ic_camera)
        cameraButton.visibility = buttonLayout.state.expandedButtonsVisibility
        cameraButton.setOnClickListener { takePictureHandler() }
        expandableButtons.add(cameraButton)

        val galleryButton = layoutBinding.galleryButton
        galleryButton.setBackgroundResource(galleryButton.selectableBackground())
        galleryButton.setImageResource(R.drawable.ic_gallery)
        galleryButton.visibility = buttonLayout.state.expandedButtonsVisibility
        galleryButton.setOnClickListener { chooseFromGalleryHandler() }
        expandableButtons.add(galleryButton)

        chatBinding.recordingIndicator.visibility = View.GONE
        val inputContainer = chatBinding.inputContainer
        inputContainer.setBackgroundResource(inputContainer.selectableBackground())

        val chronometer = chatBinding.recordingChronometer
        chronometer.setTextColor(ContextCompat.getColor(chronometer.context, R.color.n200))
        chronometer.gravity = Gravity.CENTER_VERTICAL

        val messageInput = chatBinding.messageInput
        messageInput.setCommitContentListener(chatBox.inputCommitContentListener)
        val inputBackground = GradientDrawable()
        inputBackground.shape = GradientDrawable.RECTANGLE
        // A 19dp radius on a view at least 40dp tall rounds its short ends almost into a pill: 2 ×
        // 19 = 38dp, close to the 40dp minimum height.
        inputBackground.cornerRadius = pxFromDp(19).toFloat()
        inputBackground.setColor(ResourcesCompat.getColor(messageInput.resources, R.color.n35, null))
        messageInput.background = inputBackground
        messageInput.setHint(R.string.shared_write_comment)
        messageInput.setTextAppearance(R.style.TextAppearance_Coyo_Default)
        messageInput.typeface = messageInput.regularTypeface()
        // The flags combine with bitwise or. TYPE_TEXT_FLAG_MULTI_LINE allows line breaks, and
        // CAP_SENTENCES capitalizes the first letter of each sentence.
        messageInput.inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_VARIATION_LONG_MESSAGE or
            InputType.TYPE_TEXT_FLAG_CAP_SENTENCES or
            InputType.TYPE_TEXT_FLAG_AUTO_COMPLETE or
            InputType.TYPE_TEXT_FLAG_MULTI_LINE
        messageInput.minHeight = pxFromDp(40)
        messageInput.gravity = Gravity.CENTER_VERTICAL
        messageInput.addTextChangedListener(ChatBoxTextWatcher(chatBox))
        val markwonEditor = chatBox.markwonEditor
        // Markwon's pre-render watcher renders markdown spans on this executor and then applies
        // them to the input on the main thread.
        val executor = Executors.newCachedThreadPool()
        messageInput.addTextChangedListener(MarkwonEditorTextWatcher.withPreRender(markwonEditor, executor, messageInput))

        val cancelText = chatBinding.cancelRecordingText
        cancelText.minHeight = pxFromDp(40)
        val cancelBackground = GradientDrawable()
        cancelBackground.shape = GradientDrawable.RECTANGLE
        cancelBackground.cornerRadius = pxFromDp(19).toFloat()
        cancelBackground.setColor(ResourcesCompat.getColor(cancelText.resources, R.color.n35, null))
        cancelText.background = cancelBackground
        cancelText.visibility = View.GONE
        cancelText.gravity = Gravity.CENTER_HORIZONTAL
        cancelText.text = cancelText.resources.getString(R.string.messaging_voice_message_cancel)
        cancelText.setTextAppearance(R.style.TextAppearance_Coyo_Default)
        cancelText.typeface = cancelText.resources.getFont(R.font.bold)
        cancelText.textAlignment = View.TEXT_ALIGNMENT_CENTER
        cancelText.setTextColor(ContextCompat.getColor(cancelText.context, R.color.r400))
        // Tapping the cancel text stops the recording with cancel set to true, which discards it.
        cancelText.setOnClickListener { stopRecordingHandler(true) }
        // Starts with an empty message. The send button below starts disabled to match.
        chatBox.updateMessage("")

        val sendButton = chatBinding.sendButton
        sendButton.isEnabled = false
        sendButton.setBackgroundResource(sendButton.selectableBackground())
        sendButton.setOnClickListener {
            chatBox.sendMessage()
            sendButtonClickDoneHandler()
        }

        val startRecordingButton = chatBinding.startRecordingButton
        startRecordingButton.visibility = View.GONE
        startRecordingButton.isEnabled = true
        startRecordingButton.setBackgroundResource(startRecordingButton.selectableBackground())
        startRecordingButton.setOnClickListener { startRecordingHandler() }

        val stopRecordingButton = chatBinding.stopRecordingButton
        stopRecordingButton.setOnClickListener { stopRecordingHandler(false) }
        stopRecordingButton.visibility = View.GONE
        stopRecordingButton.isEnabled = true
        stopRecordingButton.setBackgroundResource(stopRecordingButton.selectableBackground())

        // messagesList starts hidden and uses EmptyListAdapter with 4dp item spacing. Replies are
        // shown in repliesList.
        binding.messagesList.apply {
            visibility = View.GONE
            setBackgroundColor(ContextCompat.getColor(context, R.color.channel_message_background_color))
            layoutManager = this@ChannelActivity.layoutManager
            addItemDecoration(ItemSpacing(0, true, dp(4)))
            adapter = listAdapter
        }

        binding.repliesList.apply {
            setBackgroundColor(ContextCompat.getColor(context, R.color.channel_message_background_color))
            layoutManager = linearLayoutManager
            adapter = messageAdapter
            addItemDecoration(itemDecoration)
            itemAnimator?.run {
                // Zero change and move durations make list updates appear without animation.
                changeDuration = 0L
                moveDuration = 0L
            }
        }

        val scrollToBottomButton = binding.scrollToUnreadView
        val scrollToBottomHandler = { binding.repliesList.scrollToPosition(0) }
        scrollToBottomButton.setBackgroundResource(scrollToBottomButton.selectableBackground())
        scrollToBottomButton.setPadding(dp(11), dp(11), dp(11), dp(10))
        scrollToBottomButton.isClickable = true
        scrollToBottomButton.setOnClickListener { scrollToBottomHandler() }
        val resources = scrollToBottomButton.resources
        val radius = pxFromDp(14).toFloat()
        val strokeWidth = pxFromDp(1)
        val scrollButtonBackground = GradientDrawable()
        scrollButtonBackground.shape = GradientDrawable.RECTANGLE
        // The eight values are x/y radius pairs for the top-left, top-right, bottom-right and
        // bottom-left corners. Only the left corners are rounded, so the right edge stays square.
        scrollButtonBackground.cornerRadii = floatArrayOf(radius, radius, 0.0f, 0.0f, 0.0f, 0.0f, radius, radius)
        scrollButtonBackground.setColor(ResourcesCompat.getColor(resources, R.color.background_white, null))
        scrollButtonBackground.setStroke(
            strokeWidth,
            ResourcesCompat.getColor(resources, R.color.unread_background_border_color, null)
        )
        scrollToBottomButton.background = scrollButtonBackground
        // Visibility is computed once here from whether repliesList can scroll downward at this
        // moment.
        scrollToBottomButton.visibility =
            if (binding.repliesList.canScrollVertically(1)) View.VISIBLE else View.GONE

        binding.replyingToView.setRemoveReplyingToMessageClickHandler(removeReplyHandler)

        // Starts in first-unread mode. The initial scroll position is applied only on a fresh
        // start, not when the activity is recreated from saved state. Every later message update
        // and every scroll goes through the holder.
        scrollStateHolder.run {
            this.viewModel = this@ChannelActivity.viewModel
            scrollMode = ScrollMode.SCROLL_TO_FIRST_UNREAD_MESSAGE
            if (savedInstanceState == null) {
                this.viewModel.messages.observeOnce(activity) { scrollToInitialPosition(it) }
            }
            this.viewModel.messages.observe(activity) { onMessagesUpdated(it) }
            activity.binding.repliesList.addOnScrollListener(scrollListener)
        }

        // Any sync state change rebinds every item in the reply list.
        modelSyncer.syncState.observe(this) {
            messageAdapter.notifyDataSetChanged()
        }

        // Uses RECORD_AUDIO as the request code, which onRequestPermissionsResult matches to
        // report the result.
        viewModel.permissionRequest.observe(this) { permission ->
            requestPermissions(arrayOf(permission), RECORD_AUDIO)
        }

        viewModel.messages.observe(this) {
            messageAdapter.submitList(it)
        }

        viewModel.isChannelRemoved(channelId).observe(this) {
            if (it) {
                finish()
            }
        }

        // A null channel closes the screen; any other value refreshes the lock state and flags
        // through onChannelLoaded.
        viewModel.getChannelWithContacts(channelId).observe(this) {
            if (it == null) {
                finish()
            } else {
                onChannelLoaded(it)
            }
        }

        viewModel.errorHandler.errors.observe(this) { error ->
            Toast.makeText(this, error.message, Toast.LENGTH_SHORT).show()
        }

        val uploadsViewModel = viewModel
        val uploadDao = uploadsViewModel.uploadRepository.attachmentUploadDao
        // Selects this channel's uploads that have no attachment linked yet (attachmentId IS
        // NULL), joined to file_upload on the shared id. The trailing 1 is the number of bound
        // arguments.
        val query = RoomSQLiteQuery.acquire(
            "SELECT attachment_upload.id AS attachment_upload_id,attachment_upload.attachmentId AS attachment_upload_attachmentId,attachment_upload.channelId AS attachment_upload_channelId, file_upload.id AS file_upload_id,file_upload.serverUid AS file_upload_serverUid,file_upload.localUri AS file_upload_localUri,file_upload.filename AS file_upload_filename,file_upload.contentType AS file_upload_contentType,file_upload.length AS file_upload_length,file_upload.created AS file_upload_created,file_upload.uploaded AS file_upload_uploaded, file_upload.uploadState AS file_upload_uploadState, file_upload.sendOriginalFile AS file_upload_sendOriginalFile  FROM attachment_upload JOIN file_upload ON (attachment_upload.id = file_upload.id) WHERE attachment_upload.channelId = ? AND attachment_upload.attachmentId IS NULL",
            1
        )
        // Binds channelId to the single ? placeholder, whose index starts at 1.
        query.bindString(1, channelId)
        // Emits again whenever either table changes. Duplicate lists are dropped, and bursts
        // within 150 ms collapse into one list: three writes 50 ms apart produce a single
        // emission. Queries run on the io scheduler and results are delivered on the main
        // scheduler. LATEST backpressure keeps only the newest list.
        val uploads = RxRoom.createObservable(
            uploadDao.database,
            arrayOf("attachment_upload", "file_upload"),
            TaskCallable(5, uploadDao, query) as Callable<List<UploadWithReference>>
        )
            .map { rows -> rows.map { it.fileUpload } }
            .distinctUntilChanged()
            .debounce(150L, TimeUnit.MILLISECONDS)
            .subscribeOn(uploadsViewModel.ioScheduler)
            .observeOn(uploadsViewModel.mainScheduler)
            .toFlowable(BackpressureStrategy.LATEST)
        // A second 150 ms debounce on the LiveData side, after which the upload list is handed to
        // the chat box.
        liveDataFrom(uploads).debounced(150L).observe(this) { list ->
            binding.chatBox.uploads = list
        }

        viewModel.sendResult.observe(this) {
            binding.chatBox.updateMessage("")
        }

        // Only starts the chronometer; stopRecordingUi stops it.
        viewModel.isRecording.observe(this) { recording ->
            if (recording == true) {
                binding.chatBox.binding.recordingChronometer.start()
            }
        }

        viewModel.leaveOrArchiveRequest.observe(this) { leave ->
            showLeaveOrArchiveDialog(leave)
        }

        // Losing the connection cancels the polling job and clears the reference.
        viewModel.connectionState.observe(this) { connected ->
            if (!connected) {
                job?.cancel()
                job = null
            }
        }

        viewModel.leaveResult.observe(this) {
            finish()
        }

        // Runs after every observer is registered.
        notificationRemover.remove()

        // Creates the lazily initialized helpers.
        replyingToPresenter
        recordingController
    }

    /**
     * A recording still running when the activity pauses is cancelled and discarded, not sent.
     */
    override fun onPause() {
        super.onPause()
        if (viewModel.isRecording.value == true) {
            stopRecordingUi(true)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // RECORD_AUDIO is also the request code passed to requestPermissions for
        // viewModel.permissionRequest. A grant for it posts true and a denial false; any other
        // request code posts nothing.
        if (requestCode == RECORD_AUDIO) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // treated as a denial.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                viewModel.permissionGranted.postValue(true)
            } else {
                viewModel.permissionGranted.postValue(false)
            }
        }
    }

    /**
     * Failures to open the link are passed to the view model's error handler instead of
     * propagating.
     */
    override fun openUrl(url: String) {
        try {
            openLink(navigationContext, url)
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        }
    }
}
