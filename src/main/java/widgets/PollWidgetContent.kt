package widgets

import com.quaranix.messenger.android.io.model.receive.PollWidgetOptionResponse

/** A poll widget's poll: its options with their votes, and whether the signed-in user voted. */
data class PollWidgetContent(
    val pollId: String,
    val options: List<PollWidgetOptionResponse>,
    val hasVoted: Boolean,
)
