/*
 * Carries out a numeric action code for the share screen: 0 closes the activity, 1 starts sharing
 * the selected items, and any other code yields the activity's imageLoader. Sharing runs in the
 * view model's scope, so it is not tied to this call.
 */
package app.shareitem

import androidx.lifecycle.viewModelScope
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ShareItemAction(
    private val activity: ShareItemActivity,
    private val action: Int,
) : kotlin.jvm.functions.Function0<Any> {
    override fun invoke(): Any =
        when (action) {
            0 -> activity.finish()

            1 -> {
                val viewModel = activity.viewModel
                if (viewModel.selectedItems.isNotEmpty()) {
                    viewModel.viewModelScope.launch {
                        // The selection is read when the coroutine runs, not when the action is
                        // invoked, and each shared entry is the current value of the selected
                        // item's item.
                        val selectedItems = viewModel.selectableItems.filter { it.isSelected }.map { it.item.value }
                        // The share flow is built from the message text, the embed setting, the
                        // title, the items and the send source, and ShareSendCollector receives
                        // each emission.
                        viewModel.forwardMessageUsecase.shareFlow(
                            text = viewModel.messageText.value,
                            embed = viewModel.shareSettings.embed(),
                            title = viewModel.title,
                            items = selectedItems,
                            source = viewModel.sendSource,
                        ).collectLatest(ShareSendCollector(viewModel))
                    }
                }
                Unit
            }

            else ->
                activity.imageLoader
        }
}
