package app.home.actions

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quaranix.messenger.android.App

/**
 * Base of the app's bottom sheets: fills their @Inject members and builds their view models with
 * the app's dependencies.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onAttach(context: Context) {
        App.component(context).inject(this)
        super.onAttach(context)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = App.component(requireContext()).viewModelFactory
}
