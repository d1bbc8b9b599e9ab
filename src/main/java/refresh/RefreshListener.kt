package refresh

import swipe.RefreshTrigger

/** Told when a list is pulled to refresh. */
interface RefreshListener {
    fun onRefresh(trigger: RefreshTrigger)
}
