package app.poll.widget

import androidx.lifecycle.MutableLiveData
import io.noties.markwon.Markwon
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.persistence.data.WidgetSettings.PollWidgetSettings
import com.quaranix.messenger.android.ui.recyclerview.NonScrollingLinearLayoutManager
import databinding.WidgetPollBinding
import app.decoration.ItemSpacing as SpacingItemDecoration
import app.views.setVisible as goneUnless
import app.views.setTextOrHide as setTextOrRemove
import wc.LinkClickHandler
import app.navigation.UrlNavigator
import observers.ObserverAdapter
import app.widget.BaseWidgetViewHolder
import widgets.PollWidgetContent
import app.widget.model.Widget

/**
 * Binds a poll widget to its views.
 */
class PollWidgetViewHolder(
    binding: WidgetPollBinding,
    markwon: Markwon,
    private val urlNavigator: UrlNavigator,
    private val spacingItemDecoration: SpacingItemDecoration,
    private val onPollVoteUpdateListener: PollVoteUpdateListener
) : BaseWidgetViewHolder(binding), LinkClickHandler {

    /**
     * Starts false and belongs to the holder, so its value carries over when the holder is
     * rebound.
     */
    private val resultsVisible = MutableLiveData(false)

    /** One observer for the holder's whole life: a rebind registers it again, which adds nothing. */
    private val resultsObserver = ObserverAdapter(20, ResultsVisibilityCallback(this, 0))

    override fun bind(widget: Widget, index: Int) {
        val internalBinding = this.binding as WidgetPollBinding

        val settings: PollWidgetSettings = widget.settings as PollWidgetSettings

        internalBinding.title.text = settings.question
        internalBinding.description.text = settings.description

        internalBinding.title.setTextOrRemove(settings.question)
        internalBinding.description.setTextOrRemove(settings.description)

        // A null frozen or anonymous counts as false, so that label stays hidden.
        internalBinding.pollClosed.goneUnless(settings.frozen == true)
        internalBinding.anonymous.goneUnless(settings.anonymous == true)

        // The badge is only shown when more than one vote is allowed
        internalBinding.maxVotes.goneUnless(settings.maxAnswers?.let { it.toInt() > 1 } == true)
        // The text is set even while the badge is hidden; maxAnswers 3 fills the format with 3.
        internalBinding.maxVotes.text =
            internalBinding.root.resources.getString(R.string.widget_poll_badge_votes, settings.maxAnswers)

        val content = widget.content
        // For other content the list keeps the adapter from an earlier bind of this holder.
        if (content is PollWidgetContent) {
            internalBinding.optionsList.apply {
                // A new layout manager and adapter are created on every bind.
                layoutManager = NonScrollingLinearLayoutManager(internalBinding.root.context)

                removeItemDecoration(spacingItemDecoration)
                addItemDecoration(spacingItemDecoration)

                adapter = PollOptionsAdapter(
                    pollId = content.pollId,
                    options = content.options,
                    voteUpdateListener = onPollVoteUpdateListener,
                    isClosed = settings.frozen,
                    hasVoted = content.hasVoted,
                    resultsVisibility = settings.showResults,
                    multipleAnswersAllowed = settings.maxAnswers?.let { it.toInt() > 1 },
                    widgetIndex = index,
                    showResultsLiveData = resultsVisible
                )
            }
        }

        // The adapter gets this same LiveData as showResultsLiveData; the holder's one callback
        // stays registered on it across binds.
        resultsVisible.observeForever(resultsObserver)
    }

    override fun onLinkClicked(url: String) {
        urlNavigator.openUrl(url)
    }
}
