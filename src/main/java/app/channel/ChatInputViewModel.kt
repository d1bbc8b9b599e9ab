package app.channel

/**
 * The text in the chat box, as the user types it.
 */
class ChatInputViewModel(@Suppress("UNUSED_PARAMETER") activity: ChannelActivity) {
    var text = ""
        private set

    val onTextChanged: (String) -> Unit = { text = it }
}
