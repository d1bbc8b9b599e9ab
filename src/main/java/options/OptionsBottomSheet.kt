package options

import androidx.fragment.app.FragmentManager
import app.home.actions.BaseBottomSheetFragment
import content.ContentTarget

/** The "more options" sheet of an item; [callback] acts on the option chosen for [target]. */
class OptionsBottomSheet : BaseBottomSheetFragment() {
    /** Acts on the option chosen in the sheet. */
    interface Callback

    var target: ContentTarget? = null
        private set
    var callback: Callback? = null
        private set

    fun show(manager: FragmentManager, target: ContentTarget, @Suppress("UNUSED_PARAMETER") flag: Boolean, callback: Callback) {
        this.target = target
        this.callback = callback
        show(manager, TAG)
    }

    companion object {
        const val TAG = "OptionsBottomSheet"
    }
}
