/*
 * Sets up the host activity's app bar once the fragment is ready: with exactly one app response it
 * lifts on scroll of that response's list; otherwise lifting is turned off and the outline
 * provider is moved into savedOutlineProvider.
 */
package comments

import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.feature.home.HomeActivity
import com.quaranix.messenger.android.feature.home.news.NewsFragment
import com.quaranix.messenger.android.io.model.receive.AppResponse

suspend fun NewsFragment.fragmentScrollCoroutine() {
    // The activity lookup below runs only after awaitReady returns.
    awaitReady()
    val homeActivity = activity as? HomeActivity
    // If the host is missing or is not a HomeActivity, the app bar is left untouched.
    homeActivity ?: return
    val appBarLayout = homeActivity.binding.appBarLayout
    viewModel.appResponses.let { appResponses ->
        if (appResponses.size == 1) {
            appBarLayout.isLiftOnScroll = true
            // The key "timeline" makes the timeline list the lift target, and any other key makes
            // the news list the target.
            appBarLayout.liftOnScrollTargetViewId = if ((appResponses[0] as AppResponse).key == "timeline") {
                R.id.timelineFragmentRecyclerView
            } else {
                R.id.news_fragment_recycler
            }
        } else {
            appBarLayout.isLiftOnScroll = false
            // The null check keeps a repeat call from overwriting the saved provider with null.
            if (appBarLayout.outlineProvider != null) {
                savedOutlineProvider = appBarLayout.outlineProvider
                appBarLayout.outlineProvider = null
            }
        }
    }
}
