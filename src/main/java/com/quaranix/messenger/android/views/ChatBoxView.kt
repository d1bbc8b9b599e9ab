package com.quaranix.messenger.android.views

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.channel.ExpandedButtonsState
import app.channel.MinimizedButtonsState
import app.data.FileUpload
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.io.model.UploadState
import io.noties.markwon.Markwon
import io.noties.markwon.editor.MarkwonEditor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import com.quaranix.messenger.android.io.model.receive.PreviewStatus
import pc.FeatureManager

/**
 * The chat screen's message composer: the pending uploads, the attachment buttons, the input, and
 * the send and voice recording buttons. The screen wires the buttons; this view keeps the send
 * button in step with the text and the uploads.
 */
class ChatBoxView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    val binding: ViewChatBoxBinding

    val featureManager: FeatureManager = App.component(context).featureManager

    val markwonEditor: MarkwonEditor by lazy { MarkwonEditor.create(Markwon.create(context)) }

    /**
     * True while writing is locked; the send and record buttons then stay hidden.
     */
    var isLocked = false

    /**
     * Called by [sendMessage] with the message text.
     */
    var sendButtonClickHandler: ((String) -> Unit)? = null

    var onMessageTextChanged: ((String) -> Unit)? = null

    var scope: CoroutineScope? = null

    /**
     * Gets each image or GIF that the keyboard commits to the input.
     */
    var inputCommitContentListener: ((Uri) -> Unit)? = null
        set(value) {
            field = value
            binding.messageInput.setCommitContentListener(value)
        }

    var onRetryUpload: ((FileUpload) -> Unit)? = null
    var onCancelUpload: ((FileUpload) -> Unit)? = null
    var onRemoveUpload: ((FileUpload) -> Unit)? = null

    /** Starts following the preview status of the uploaded file with this server uid, shown through the callback. */
    var previewStatus: ((String, (PreviewStatus) -> Unit) -> Job)? = null
    private val previewJobs = mutableListOf<Job>()

    /**
     * The files waiting to be sent with the next message, one row each.
     */
    var uploads: List<FileUpload> = emptyList()
        set(value) {
            field = value
            showUploads(value)
            updateSendButton(messageText)
        }

    val messageText: String
        get() = binding.messageInput.text?.toString().orEmpty()

    init {
        orientation = VERTICAL
        binding = ViewChatBoxBinding.inflate(LayoutInflater.from(context), this)
    }

    fun updateMessage(text: String) {
        val input = binding.messageInput
        input.setText(text)
        input.setSelection(input.length())
    }

    /**
     * Sends the text, unless it is blank and no upload waits.
     */
    fun sendMessage() {
        val text = messageText
        if (text.isNotBlank() || uploads.isNotEmpty()) {
            sendButtonClickHandler?.invoke(text)
        }
    }

    /**
     * Follows the input's text (through app.chatbox.ChatBoxTextWatcher): the send button shows
     * instead of the record button while there is something to send, and the attachment buttons
     * are minimized while there is text.
     */
    fun onTextChanged(text: String) {
        updateSendButton(text)
        val buttonLayout = binding.buttonLayout
        buttonLayout.state = if (text.isEmpty()) ExpandedButtonsState else MinimizedButtonsState
        buttonLayout.applyState()
        onMessageTextChanged?.invoke(text)
    }

    private fun updateSendButton(text: String) {
        val canSend = text.isNotBlank() || uploads.isNotEmpty()
        binding.sendButton.isEnabled = canSend
        if (isLocked) {
            binding.sendButton.visibility = View.GONE
            binding.startRecordingButton.visibility = View.GONE
        } else if (binding.stopRecordingButton.visibility != View.VISIBLE) {
            // While a recording runs, its own buttons stay as they are.
            binding.sendButton.visibility = if (canSend) View.VISIBLE else View.GONE
            binding.startRecordingButton.visibility = if (canSend) View.GONE else View.VISIBLE
        }
    }

    private fun showUploads(uploads: List<FileUpload>) {
        val list = binding.uploadsList
        list.removeAllViews()
        previewJobs.forEach { it.cancel() }
        previewJobs.clear()
        val inflater = LayoutInflater.from(context)
        for (upload in uploads) {
            val row = inflater.inflate(R.layout.item_chat_box_upload, list, false)
            row.findViewById<TextView>(R.id.uploadFilename).text = upload.filename
            val state = row.findViewById<TextView>(R.id.uploadState)
            val action = row.findViewById<Button>(R.id.uploadAction)
            when (upload.uploadState) {
                UploadState.FAILED -> {
                    state.setText(R.string.chat_box_upload_failed)
                    state.setTextColor(ContextCompat.getColor(context, R.color.r400))
                    action.setText(R.string.chat_box_upload_retry)
                    action.setOnClickListener { onRetryUpload?.invoke(upload) }
                }
                UploadState.PENDING, UploadState.UPLOADING -> {
                    state.setText(
                        if (upload.uploadState == UploadState.PENDING) R.string.chat_box_upload_pending
                        else R.string.chat_box_upload_uploading
                    )
                    action.setText(R.string.chat_box_upload_cancel)
                    action.setOnClickListener { onCancelUpload?.invoke(upload) }
                }
                UploadState.DONE -> {
                    state.setText(R.string.chat_box_upload_done)
                    action.setText(R.string.chat_box_upload_remove)
                    action.setOnClickListener { onRemoveUpload?.invoke(upload) }
                    val preview = row.findViewById<TextView>(R.id.uploadPreview)
                    val uid = upload.serverUid
                    val follow = previewStatus
                    if (uid != null && follow != null) previewJobs += follow(uid) { status ->
                        preview.visibility = View.VISIBLE
                        preview.setText(when (status) {
                            PreviewStatus.PROCESSING -> R.string.preview_status_processing
                            PreviewStatus.SUCCESS -> R.string.preview_status_success
                            PreviewStatus.FAILED -> R.string.preview_status_failed
                            PreviewStatus.CANNOT_PROCESS -> R.string.preview_status_cannot_process
                        })
                    }
                }
            }
            list.addView(row)
        }
        list.visibility = if (uploads.isEmpty()) View.GONE else View.VISIBLE
    }
}
