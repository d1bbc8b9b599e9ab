package app.poll.widget

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.receive.PollWidgetOptionResponse

/**
 * The options of a poll. While the poll is open and the user may still vote (not yet, or again
 * when several answers are allowed), a tap votes: for the tapped option alone, or with several
 * answers for the user's choice with the tapped option added or taken away. The votes show when
 * the settings show results and the user voted or the poll is closed.
 */
class PollOptionsAdapter(
    private val pollId: String,
    private val options: List<PollWidgetOptionResponse>,
    private val voteUpdateListener: PollVoteUpdateListener,
    private val isClosed: Boolean?,
    private val hasVoted: Boolean,
    resultsVisibility: Boolean?,
    private val multipleAnswersAllowed: Boolean?,
    private val widgetIndex: Int,
    private val showResultsLiveData: MutableLiveData<Boolean>,
) : RecyclerView.Adapter<PollOptionsAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val answer: TextView = view.findViewById(R.id.pollOptionAnswer)
        val votes: TextView = view.findViewById(R.id.pollOptionVotes)
    }

    init {
        showResultsLiveData.value = resultsVisibility == true && (hasVoted || isClosed == true)
    }

    override fun getItemCount() = options.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_poll_option, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = options[position]
        holder.answer.text = option.answer
        holder.itemView.isSelected = option.selected
        holder.votes.visibility = if (showResultsLiveData.value == true) View.VISIBLE else View.GONE
        holder.votes.text = holder.itemView.resources.getString(R.string.widget_poll_option_votes, option.votes)
        holder.itemView.setOnClickListener {
            if (isClosed == true || (hasVoted && multipleAnswersAllowed != true)) return@setOnClickListener
            val chosen = options.filter { it.selected }.map { it.id }
            val ids = when {
                multipleAnswersAllowed != true -> listOf(option.id)
                option.id in chosen -> chosen - option.id
                else -> chosen + option.id
            }
            if (ids.isNotEmpty()) voteUpdateListener.onVote(pollId, ids, widgetIndex)
        }
    }
}
