package com.quaranix.messenger.android.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import actions.ActionClickListener
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import qc.BaseFragment
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * The box a comment is written in: the text, the files attached to it, and the buttons to attach
 * a file, a photo or a picture from the camera, to give up and to send. While it is disabled, the locked message shows in
 * its place; while a comment is sent or a file uploads, sending waits.
 */
class InputBox @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    class Binding(view: View) {
        val uploadsList: RecyclerView = view.findViewById(R.id.uploadsList)
        val messageInput: EditText = view.findViewById(R.id.messageInput)
        val lockedText: TextView = view.findViewById(R.id.lockedText)
        val statusText: TextView = view.findViewById(R.id.statusText)
        val attachFileButton: Button = view.findViewById(R.id.attachFileButton)
        val attachMediaButton: Button = view.findViewById(R.id.attachMediaButton)
        val cameraButton: Button = view.findViewById(R.id.cameraButton)
        val cancelButton: Button = view.findViewById(R.id.cancelButton)
        val sendButton: Button = view.findViewById(R.id.sendButton)
    }

    val binding: Binding

    var onInputBoxListener: ActionClickListener? = null

    /** Takes the text to send. */
    var sendButtonClickHandler: ((String) -> Unit)? = null

    private var uploading = false
    private var sending = false

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.view_input_box, this)
        binding = Binding(this)
        with(binding) {
            attachFileButton.setOnClickListener { onInputBoxListener?.openFilePicker() }
            attachMediaButton.setOnClickListener { onInputBoxListener?.onPickMedia() }
            // the camera is the screen's (its base fragment's), as the chat's is its activity's
            cameraButton.setOnClickListener { (FragmentManager.findFragment<Fragment>(this@InputBox) as? BaseFragment<*>)?.takePicture() }
            cancelButton.setOnClickListener { onInputBoxListener?.onCancelInput() }
            sendButton.setOnClickListener {
                val message = messageInput.text.toString().trim()
                if (message.isNotEmpty()) sendButtonClickHandler?.invoke(message)
            }
        }
    }

    fun setLockedMessage(message: String?) {
        binding.lockedText.text = message
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        with(binding) {
            lockedText.visibility = if (enabled) View.GONE else View.VISIBLE
            listOf(messageInput, attachFileButton, attachMediaButton, cameraButton, cancelButton).forEach { it.isEnabled = enabled }
        }
        update()
    }

    fun setUploading(uploading: Boolean) {
        this.uploading = uploading
        update()
    }

    fun setSending(sending: Boolean) {
        this.sending = sending
        update()
    }

    fun setMessage(message: String) = binding.messageInput.setText(message)

    private fun update() = with(binding) {
        sendButton.isEnabled = isEnabled && !uploading && !sending
        statusText.visibility = if (uploading || sending) View.VISIBLE else View.GONE
        statusText.setText(if (sending) R.string.comments_sending else R.string.comments_uploading)
    }
}
