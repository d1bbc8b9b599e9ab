package app.home.actions

import timeline.details.TimelineDetailsFragment

/**
 * An action of the details screen, picked by [caseId] (as ClickHandler's cases are); [host] and
 * [arg] are cast to what that case expects. 18: the translate / show-original toggle of the body
 * shown in [host] (a TimelineDetailsFragment; [arg] is its post).
 */
class ActionRunner(val caseId: Int, val host: Any?, val arg: Any?) : () -> Unit {
    override fun invoke() {
        when (caseId) {
            18 -> (host as TimelineDetailsFragment).viewModel.toggleTranslation()
        }
    }
}
