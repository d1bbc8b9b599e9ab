package onboarding

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.listeners2.ClickHandler
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import databinding.ChangePasswordBinding
import forms.FormErrorCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import qc.BaseFragment
import xf.SharedPrefsStorage

/**
 * Changes the signed-in user's password: the old one, the new one and the new one repeated. The
 * form's rules are checked in order and only the first failure shows; then the backend decides.
 */
class ChangePasswordFragment : BaseFragment<ChangePasswordBinding>(R.layout.fragment_change_password) {

    val viewModel by lazy {
        val component = App.component(requireContext())
        ChangePasswordViewModel(component.sharedPrefsStorage, AuthRepository(component.sharedPrefsStorage, component.moshi))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = ChangePasswordBinding(view)
        val errorCallback = FormErrorCallback(6, binding, this)
        viewModel.errorState.observe(viewLifecycleOwner) { message -> if (message != 0) errorCallback(true, message) }
        binding.changePasswordButton.setOnClickListener(ClickHandler(27, this, binding))
    }
}

class ChangePasswordViewModel(val storage: SharedPrefsStorage, val authRepository: AuthRepository) : ViewModel() {

    val loading = MutableLiveData(false)

    /** The error of a failed backend call that the form shows, 0 for none. */
    val errorState = ErrorState()

    val mainScheduler = AndroidSchedulers.mainThread()

    val disposables = CompositeDisposable()

    override fun onCleared() = disposables.dispose()
}

/** A form's error message (a string resource), 0 for none. */
class ErrorState : MutableLiveData<Int>(0) {

    /** Clears the error of an earlier attempt. */
    fun reset() {
        value = 0
    }
}
