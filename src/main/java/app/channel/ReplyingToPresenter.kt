package app.channel

/**
 * Shows the message that the user is replying to above the chat box.
 */
class ReplyingToPresenter(activity: ChannelActivity) {
    init {
        activity.viewModel.replyingToMessage.observe(activity) {
            activity.binding.replyingToView.message = it?.text
        }
    }
}
