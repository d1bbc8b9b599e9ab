package app.channel

/**
 * Sends what the user wrote when they tap send.
 */
class MessageClickHandler(private val activity: ChannelActivity) {
    fun clicked(text: String) {
        activity.viewModel.sendMessage(text)
    }
}
