package qc

import android.content.Context
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.quaranix.messenger.android.App
import pc.Navigator

/**
 * Base of the app's fragments: fills their @Inject members and builds their view models with
 * the app's dependencies. [B] is the type of the fragment's view binding.
 */
abstract class BaseFragment<B>(layoutId: Int, @Suppress("UNUSED_PARAMETER") screenFlags: Int = 0) : Fragment(layoutId) {

    override fun onAttach(context: Context) {
        App.component(context).inject(this)
        super.onAttach(context)
    }

    val navigator = Navigator(this)

    val urlNavigator = app.navigation.UrlNavigator { requireContext() }

    /** The media pick under way, if any. */
    val mediaHelper = helpers.MediaPickerHelper()

    /** Takes a picture with the camera; the result comes to [onActivityResult]. */
    fun takePicture() = mediaHelper.takePicture(this)

    /** Tells the user that something went wrong. */
    fun showError() = android.widget.Toast.makeText(
        requireContext(), com.quaranix.barmherzigebrueder.engage.android.R.string.shared_something_went_wrong, android.widget.Toast.LENGTH_SHORT
    ).show()

    /**
     * Leaves the screen as the back button does.
     */
    fun onBackClicked() = requireActivity().onBackPressedDispatcher.onBackPressed()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = App.component(requireContext()).viewModelFactory

    /**
     * Back was pressed: true when the fragment handled it.
     */
    open fun onBackPressed(): Boolean = false
}
