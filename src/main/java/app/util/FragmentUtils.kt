package app.util

import androidx.fragment.app.Fragment

object FragmentUtils {
    /** Shows [title] in the toolbar of the screen that holds [fragment]. */
    @JvmStatic
    fun setToolbarTitle(fragment: Fragment, title: String) {
        fragment.requireActivity().title = title
    }
}
