package app.shareitem

import com.quaranix.messenger.android.feature.home.timeline.shareitem.SelectableItem
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemViewModel
import entries.ContactEntry

/**
 * Shows the colleagues found: the picked ones stay, first (a local search keeps all those already
 * shown), then the others found.
 */
fun SearchResultCollector(isLocalSearch: Boolean, viewModel: ShareItemViewModel): suspend (List<ContactEntry>) -> Unit = { found ->
    val kept = viewModel.selectableItems.filter { isLocalSearch || it.isSelected }
    val keptIds = kept.map { it.item.value.id }.toSet()
    viewModel.showItems(kept + found.filter { it.id !in keptIds }.map { SelectableItem(lazyOf(it)) })
}
