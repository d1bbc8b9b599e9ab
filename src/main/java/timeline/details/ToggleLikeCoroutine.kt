/*
 * Changes a reaction on a timeline target by one of two paths chosen by the feature manager. With
 * reactions enabled it uses the social reactions repository; otherwise it uses the likes
 * repository, where liked picks add or remove.
 */
package timeline.details

import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsViewModel
import com.quaranix.messenger.android.io.model.receive.TargetTypeEnum
import zf.TimelinePost

class ToggleLikeCoroutine(
    private val viewModel: TimelineDetailsViewModel,
    private val timelineItem: TimelinePost,
    private val entityId: String,
    private val targetType: TargetTypeEnum,
    private val targetId: String,
    private val reactionValue: String,
    private val liked: Boolean
) {

    suspend fun toggle() {
        if (viewModel.featureManager.isReactionsEnabled()) {
            // A null likeCount gives a null senderReaction, which is passed on as is.
            val senderReaction = timelineItem.likeCount?.senderReaction
            viewModel.socialReactionsRepository.toggleReaction(senderReaction, entityId, targetType, targetId)
        } else {
            try {
                val reaction = reactionValue
                if (liked) {
                    viewModel.mixpanelManager.trackLike(targetId, targetType.value, entityId)
                    viewModel.likesRepository.addLike(targetType, targetId, reaction)
                } else {
                    viewModel.likesRepository.removeLike(targetType, targetId, reaction)
                }
            } catch (e: Exception) {
                viewModel.viewModelErrorHandler.handle(e)
            }
        }
    }
}
