/*
 * Shows one commentable item with its paged comments, a social bar (title, summary, likes,
 * reactions) and an input box for writing comments with attachments. The fragment is built through
 * newInstance, and its arguments are read at the end of onViewCreated. Assigning commentable there
 * passes the item to the view model, which loads it and feeds the LiveData the fragment observes.
 * Clicks from the adapters and the input box arrive through the implemented listener interfaces.
 * They go either to the view model (send, like, delete, uploads, actions) or to the navigator.
 * Attachments come from the photo picker launcher or from the system file chooser, whose result
 * returns through onActivityResult.
 */
package com.quaranix.messenger.android.feature.home.news

import actions.ActionClickListener
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.distinctUntilChanged
import androidx.paging.PagedList
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import qc.BaseFragment
import androidx.core.os.bundleOf
import timeline.adapter.OnClickSender
import com.quaranix.barmherzigebrueder.engage.android.R
import app.listeners.DispatchingListener
import app.binding.CommentsFragmentBinding as FragmentCommentsBinding
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import comments.AttachmentListener
import comments.CommentListItem
import comments.CommentReplyClickHandler
import comments.Commentable
import comments.MediaNavigator
import comments.MoreOptionsClickListener
import comments.OnTranslateCommentListener
import comments.ReplyAdapter
import pc.FeatureManager
import defaults.emptyCommentable
import ui.viewBinding
import helpers.AttachmentHelper
import helpers.MediaPickerHelper
import helpers.NetworkHelper
import java.io.File
import javax.inject.Inject
import wc.LinkClickHandler
import logging.Logger
import entity.Sender
import model.Upload
import permissions.hasMediaPermission
import picker.imageAndVideoRequest
import recycler.PagedListObserver
import app.decoration.ItemSpacing as SpacingItemDecoration
import xf.SharedPrefsStorage
import uploads.UploadsAdapter
import uploads.UploadRetryListener
import app.urls.debounced as debounce
import util.dpToPx
import util.hideKeyboard
import util.showPermissionRationale
import util.toUploadSource

/**
 * Fragment displaying a news item with all its comments
 */
class CommentsFragment : BaseFragment<FragmentCommentsBinding>(R.layout.fragment_comments),
    LinkClickHandler,
    UploadRetryListener,
    ActionClickListener,
    MoreOptionsClickListener,
    MediaNavigator,
    AttachmentListener,
    OnClickSender,
    CommentReplyClickHandler,
    OnTranslateCommentListener
{

    // A new one for each view: a layout manager can't move to the list of a recreated view.
    private val commentLayoutManager get() = LinearLayoutManager(requireContext())
    // Built lazily once per fragment instance, so the same adapter is reattached to the new
    // uploads list each time the view is recreated. It shows the pending attachment previews that
    // come from viewModel.uploads.
    private val commentAdapter by lazy { UploadsAdapter(this) }

    // Like commentLayoutManager, this getter returns a fresh manager on each read.
    private val replyLayoutManager get() = LinearLayoutManager(requireContext())
    // Adapter for the comments list. Its pages, comment count, highlight and reactions flag are
    // all pushed from onViewCreated.
    private val replyAdapter by lazy { ReplyAdapter(this) }

    @Suppress("LeakingThis")
    val binding by viewBinding(FragmentCommentsBinding::bind)
    // Scoped to this fragment, so the commentable, uploads and sending state survive a recreated
    // view.
    private val viewModel: CommentsViewModel by viewModels()
    // Public read-only access to the same fragment-scoped view model instance.
    val commentsViewModel: CommentsViewModel get() = viewModel

    @Inject
    lateinit var mediaPickerHelper: MediaPickerHelper

    @Inject
    lateinit var attachmentHelper: AttachmentHelper

    @Inject
    lateinit var networkHelper: NetworkHelper

    @Inject
    lateinit var featureManager: FeatureManager

    @Inject
    lateinit var sharedPrefsStorage: SharedPrefsStorage

    // Assigned in onViewCreated. onPickMedia reads it, so it must not run before the view is
    // created, or the uninitialized lateinit throws.
    private lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>

    // Assigning an equal value is ignored, so the item is not reloaded. A different value goes to
    // updateCommentable, which refreshes the item and restarts comment syncing.
    var commentable: Commentable = emptyCommentable()
        set(value) {
            if (field != value) {
                field = value
                viewModel.updateCommentable(value)
            }
        }

    /**
     * Set up the lists, the input box and the observers of the view model
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // For the new photo picker.
        pickMedia =
            registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
                // Kinds 12 and 13 are the media picker's and the replies'; any other is a comments screen.
                DispatchingListener(this, 0).onResult(uri)
            }

        // 1. Initialize and register comment adapter and comment layout manager
        with(binding) {
            // The strip of upload previews inside the input box, spaced by dpToPx(4).
            with(inputBox.binding.uploadsList) {
                layoutManager = commentLayoutManager
                adapter = commentAdapter
                addItemDecoration(SpacingItemDecoration(0, true, dpToPx(4)))
            }

            // 2. Initialize reply adapter
            with(commentsList) {
                layoutManager = replyLayoutManager
                adapter = replyAdapter

                /**
                 * Viewmodel -> UI Edge
                 *
                 * Follow the paged comments in the list
                 */
                @Suppress("UNCHECKED_CAST")
                PagedListObserver(
                    this@CommentsFragment,
                    viewModel.commentsPaged as LiveData<PagedList<*>>,
                    this as RecyclerView
                )
            }
            // Read once per view creation, so a changed reactions flag only shows after the view
            // is recreated.
            replyAdapter.reactionsEnabled = viewModel.featureManager.isReactionsEnabled()
            replyAdapter.showReplies = false

            /**
             * Viewmodel -> UI Edge
             *
             * Show if commenting is locked
             */
            viewModel.lockedMessage.observe(viewLifecycleOwner, Observer { message ->
                inputBox.setLockedMessage(message)
            })

            // input box
            with(inputBox) {
                // set click listeners
                onInputBoxListener = this@CommentsFragment
                // sendComment reads the uploaded ids synchronously before it launches. clearInput
                // can therefore drop the uploads right after the call without removing them from
                // this send.
                sendButtonClickHandler = {
                    viewModel.sendComment(it)
                    clearInput()
                }
            }
            // A tap anywhere on the input area moves focus to the input box.
            inputLayout.setOnClickListener { inputBox.requestFocus() }

            // All three social views are shown no matter which item is loaded.
            socialComponents.binding.apply {
                reactionsView.visibility = View.VISIBLE
                likesView.visibility = View.VISIBLE
                commentsView.visibility = View.VISIBLE
            }

            /**
             * Viewmodel -> UI Edge
             *
             * Show the upload progress, debounced by 150 ms
             */
            viewModel.isUploading.debounce(150L)
                .observe(viewLifecycleOwner, Observer(inputBox::setUploading))

            /**
             * Viewmodel -> UI Edge
             *
             * Show the comments and replies
             */
            viewModel.commentsPaged.distinctUntilChanged()
                .observe(viewLifecycleOwner, Observer { replyAdapter.submitList(it) })

            /**
             * Viewmodel -> UI Edge
             *
             * Show the pending state while a comment is being posted
             */
            viewModel.isSending.observe(viewLifecycleOwner, Observer(inputBox::setSending))

            // The count, title and summary feed straight into the adapter and the social bar as
            // each value changes.
            viewModel.commentCount.observe(viewLifecycleOwner, Observer { replyAdapter.commentCount = it })

            viewModel.title.observe(viewLifecycleOwner, Observer(socialComponents::setTitle))

            viewModel.socialSummary.observe(viewLifecycleOwner, Observer(socialComponents::setSummary))

            /**
             * Viewmodel -> UI Edge
             *
             * Update the likes
             */
            viewModel.likes.observe(viewLifecycleOwner, Observer(socialComponents::setLikes))

            /**
             * Viewmodel -> UI Edge
             *
             * Update the upload previews
             */
            viewModel.uploads.observe(viewLifecycleOwner, Observer { commentAdapter.submitList(it) })

            // Follows canComment of the current commentable, which updateCommentable sets.
            viewModel.isEnabled.observe(viewLifecycleOwner, Observer { inputBox.isEnabled = it })

            // The list is disabled while updateCommentable's refresh runs, from isLoading true
            // until its finally block posts false.
            viewModel.isLoading.observe(viewLifecycleOwner, Observer { commentsList.isEnabled = !it })

            viewModel.highlightedComment.observe(viewLifecycleOwner, Observer { replyAdapter.highlight(it) })
        }
        // Arguments are applied only after all the observers above are attached. The highlight id
        // and the commentable (assigned on the next line, which starts loading through the setter)
        // therefore reach the views through those observers. A null highlight stored by
        // newInstance is skipped. A recreated view that yields an equal commentable does not
        // trigger a reload.
        arguments?.getString(ARG_HIGHLIGHTED_COMMENT)?.let { viewModel.highlightedComment.value = it }
        (arguments?.getSerializable(ARG_COMMENTABLE) as Commentable?)?.let { commentable = it }
    }

    /**
     * Open a file picker without requesting specific mime types.
     */
    override fun openFilePicker() {
        // Multiple selection is allowed, so the result can come back as clipData rather than data.
        // onActivityResult handles both.
        val target = Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
            flags = flags or Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
            type = "*/*"
        }

        // The chosen files return to onActivityResult under PICK_FILE_REQUEST_CODE.
        startActivityForResult(target, PICK_FILE_REQUEST_CODE)
    }

    override fun onFileSelected(uri: Uri) {
        // Same path as each file picked through onActivityResult: the uri becomes an upload source
        // and is added to the view model's uploads.
        viewModel.addFile(uri.toUploadSource(), true)
    }

    override fun onPickMedia() {
        // Without media permission the picker is not opened and only the rationale is shown.
        // Nothing here retries the pick afterwards.
        if (requireContext().hasMediaPermission()) {
            // The picked uri returns to the callback registered in onViewCreated.
            this.pickMedia.launch(imageAndVideoRequest())
        } else {
            showPermissionRationale()
        }
    }

    override fun onDownload(downloadUrl: String, fileName: String?) {
        navigator.downloadFile(downloadUrl, fileName)
    }

    override fun onUploadRetry(upload: Upload) {
        viewModel.retryUpload(upload)
    }

    /**
     * Click on the views that are acting as a link to the likes page
     */
    override fun showLikes(item: CommentListItem?) =
        navigator.showLikes(item?.comment?.id, viewModel.isLoading.value, viewModel.isEnabled.value)

    /**
     * Click on the views that are acting as a link to the reactions page
     */
    override fun showReactions(item: CommentListItem?) {
        // A null item passes null for the id, sender name and sender id. The loading and enabled
        // flags are the values at click time, not observed ones.
        navigator.showReactions(
            item?.comment?.id,
            viewModel.isLoading.value,
            viewModel.isEnabled.value,
            item?.sender?.name,
            item?.sender?.id
        )
    }

    override fun onLinkClicked(url: String) {
        // Any exception from opening the url goes to the view model's error handler rather than
        // leaving this click.
        try {
            urlNavigator.openUrl(url)
        } catch (e: Exception) {
            viewModel.errorHandler.handle(e)
        }
    }

    override fun onSenderClick(sender: Sender) {
        // Unlike onLinkClicked, a failure here shows the generic error through showError.
        try {
            navigator.showProfile(sender = sender)
        } catch (e: Exception) {
            showError()
        }
    }

    override fun onLikeClick(commentItem: CommentListItem, pageUrl: String?) {
        // The last argument is true only when likedBySender is exactly false. A comment with no
        // likeCount, or with a null likedBySender, yields false.
        viewModel.sendLike(
            TargetTypeEnum.COMMENT,
            commentItem.comment.id,
            sharedPrefsStorage.getSenderId(),
            commentItem,
            pageUrl,
            commentItem.comment.likeCount?.likedBySender == false
        )
    }

    override fun onCancelInput() {
        hideKeyboard()
        mediaHelper.cancel()
    }

    override fun onDeleteComment(commentId: String) {
        viewModel.deleteComment(commentId)
    }

    fun clearInput() {
        // Clears both the typed text and the view model's pending uploads.
        with(binding.inputBox) {
            setMessage("")
            viewModel.clearUploads()
        }
    }

    override fun onCommentAction(item: CommentListItem) {
        viewModel.sendCommentAction(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Runs for every result, including cancelled ones and request codes this fragment does not
        // handle.
        mediaHelper.reset()
        // Any result other than RESULT_OK goes to the superclass and adds nothing.
        if (resultCode != Activity.RESULT_OK) return super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            PICK_MEDIA_REQUEST_CODE -> {
                // Nothing is added when data, its uri or the returned path is null. A parse
                // failure is only logged.
                data?.data?.let {
                    val path = com.bumptech.glide.e_2.copyToCache(requireContext(), it).path
                    path?.let { filePath ->
                        try {
                            viewModel.addImage(true, Uri.parse(filePath))
                        } catch (e: Exception) {
                            Logger.error("Uri could not be parsed")
                        }
                    }
                }
            }
            CAMERA_PICTURE_REQUEST_CODE -> {
                data?.data?.let {
                    // The uri's path is wrapped as a file uri before shareableUri. A null data or
                    // path adds nothing, and failures are only logged.
                    val filePath = it.path

                    filePath?.let { imagePath ->
                        try {
                            val photoUri = Uri.fromFile(File(imagePath))
                            viewModel.addImage(true, com.bumptech.glide.e_2.shareableUri(requireContext(), photoUri))
                        } catch (e: Exception) {
                            Logger.error("Uri could not be parsed")
                        }
                    }
                }
            }
            // file picker
            PICK_FILE_REQUEST_CODE -> {
                // multiple selection
                if ((data?.clipData?.itemCount ?: 0) > 0) {
                    // A clipData with at least one item takes precedence over data. For example,
                    // three selected files add three uploads, indices 0 to 2, in clipData order.
                    data?.clipData?.run {
                        for (i in 0 until itemCount) {
                            viewModel.addFile(getItemAt(i).uri.toUploadSource(), true)
                        }
                    }

                } else {// single selection
                    // With a missing or empty clipData, the single data uri is used. If that is
                    // null too, nothing is added.
                    data?.data?.let {
                        viewModel.addFile(it.toUploadSource(), true)
                    }
                }
            }
            else -> super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Keys shared by newInstance and onViewCreated. Both sides must use the same constant, or
         * the commentable or the highlight is not restored.
         */
        private const val ARG_COMMENTABLE = "commentable"
        private const val ARG_HIGHLIGHTED_COMMENT = "highlightedComment"

        /**
         * The comments on [commentable], with the comment [highlightedCommentId] (if any) marked.
         */
        fun newInstance(commentable: Commentable, highlightedCommentId: String? = null) = CommentsFragment().apply {
            // The commentable is stored as a Serializable and read back with getSerializable. A
            // null highlight id is stored as null and later skipped.
            arguments = bundleOf(ARG_COMMENTABLE to commentable, ARG_HIGHLIGHTED_COMMENT to highlightedCommentId)
        }

        /**
         * These codes tell results apart in onActivityResult. A result with any other code goes to
         * the superclass.
         */
        private const val PICK_MEDIA_REQUEST_CODE = 1011
        private const val CAMERA_PICTURE_REQUEST_CODE = 1012
        private const val PICK_FILE_REQUEST_CODE = 1013
    }
}
