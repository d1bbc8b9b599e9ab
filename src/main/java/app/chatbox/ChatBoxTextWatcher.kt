package app.chatbox

import android.text.Editable
import android.text.TextWatcher
import com.quaranix.messenger.android.views.ChatBoxView

/**
 * Passes each change of the chat box's input on to the chat box.
 */
class ChatBoxTextWatcher(private val chatBox: ChatBoxView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) {
        chatBox.onTextChanged(s?.toString().orEmpty())
    }
}
