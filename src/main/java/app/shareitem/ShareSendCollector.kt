package app.shareitem

import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareState

/**
 * Tells the share screen how its share goes.
 */
fun ShareSendCollector(viewModel: ShareItemViewModel): suspend (ShareState) -> Unit = { viewModel.shareState.value = it }
