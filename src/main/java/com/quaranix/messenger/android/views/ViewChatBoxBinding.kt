/*
 * Looks up the chat box layout's child views by id from a root view and keeps them as typed
 * fields. inflate attaches the layout to the parent and uses that parent as the root. All lookups
 * run in the constructor, so the layout must already be in the root.
 */
package com.quaranix.messenger.android.views

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.Chronometer
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView
import com.quaranix.barmherzigebrueder.engage.android.R

/**
 * The views of view_chat_box, which [ChatBoxView] holds.
 */
class ViewChatBoxBinding(val root: View) {
    /**
     * Each lookup is cast to the declared type, so an id missing from the layout, or bound to a
     * view of another type, fails here during construction.
     */
    val uploadsList: LinearLayout = root.findViewById(R.id.uploadsList)
    val buttonLayout: ButtonLayout = root.findViewById(R.id.buttonLayout)
    val recordingIndicator: View = root.findViewById(R.id.recordingIndicator)
    val recordingChronometer: Chronometer = root.findViewById(R.id.recordingChronometer)
    val inputContainer: View = root.findViewById(R.id.inputContainer)
    val messageInput: ChatEditText = root.findViewById(R.id.messageInput)
    val cancelRecordingText: TextView = root.findViewById(R.id.cancelRecordingText)
    val lockButton: ImageButton = root.findViewById(R.id.lockButton)
    val sendButton: Button = root.findViewById(R.id.sendButton)
    val startRecordingButton: Button = root.findViewById(R.id.startRecordingButton)
    val stopRecordingButton: Button = root.findViewById(R.id.stopRecordingButton)

    companion object {
        /**
         * Inflates the layout's views into [parent], which becomes the binding's root.
         */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup): ViewChatBoxBinding {
            inflater.inflate(R.layout.view_chat_box, parent, true)
            return ViewChatBoxBinding(parent)
        }
    }
}
