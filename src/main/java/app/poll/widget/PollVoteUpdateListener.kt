package app.poll.widget

/**
 * Takes the user's votes in a poll widget.
 */
interface PollVoteUpdateListener {
    /** The user voted for [optionIds] in poll [pollId], shown by the widget at [widgetIndex]. */
    fun onVote(pollId: String, optionIds: List<Int>, widgetIndex: Int)
}
