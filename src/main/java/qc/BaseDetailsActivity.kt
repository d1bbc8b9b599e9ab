package qc

import android.os.Bundle
import app.base.BaseActivity
import app.navigation.UrlNavigator
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.timeline.shareitem.ShareItemActivity
import pc.FeatureManager
import pc.Navigator
import androidx.appcompat.app.AlertDialog
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.timeline.details.TimelineDetailsNavigationEvent
import timeline.details.TimelineItemWithMentions
import zf.TimelinePost

/**
 * Base of the item details screens: sets up their fragments once the layout is there, renders the
 * item they load, and opens links and the share screen for them.
 */
abstract class BaseDetailsActivity(layoutId: Int, screenFlags: Int) : BaseActivity(layoutId, screenFlags) {

    val featureManager: FeatureManager get() = App.component(this).featureManager
    val urlNavigator = UrlNavigator { this }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onSetupFragments()
    }

    /** Adds the screen's fragments; the layout is set. */
    open fun onSetupFragments() {}

    /** Shows the loaded item. */
    abstract fun renderState(timelineItemWithMentions: TimelineItemWithMentions)

    /** Loads what the item links to. */
    open fun loadItemDetails(timelineItem: TimelinePost) {}

    /** The details screens show no loader of their own. */
    open fun showLoader() {}

    /** Reloads the item's reactions when [reload] is set. */
    open fun onReactionUpdate(reload: Boolean) {}

    /** Shows the item itself. */
    open fun openTimelineItem() {}

    /** What opens the linked items of [timelineItem]. */
    fun getNavigatorWrapper(@Suppress("UNUSED_PARAMETER") timelineItem: TimelinePost): Navigator = navigator

    fun openLinkedCommunityModal(navigator: Navigator, event: TimelineDetailsNavigationEvent) =
        openLinkedModal(event.slug) { navigator.openCommunity(event.slug) }

    /** Offers to open the linked [name]. */
    protected fun openLinkedModal(name: String, open: () -> Unit) {
        AlertDialog.Builder(this).setMessage(name)
            .setPositiveButton(R.string.timeline_details_open) { _, _ -> open() }.show()
    }

    /** Opens the share screen for item [itemId]. */
    fun openSharingOptions(itemId: String) =
        startActivity(ShareItemActivity.intent(this, itemId, title?.toString(), true, null))
}
