package ui

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * The binding of the fragment's current view, made by [bind].
 */
fun <B> Fragment.viewBinding(bind: (View) -> B): ReadOnlyProperty<Fragment, B> =
    ReadOnlyProperty { fragment, _ -> bind(fragment.requireView()) }
