package app.view

import android.view.View

/** A row's binding, seen by its holder: the row's view is [root]. */
interface ItemView {
    fun root(): View
}
