package onboarding

import android.os.Bundle
import android.view.View
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.listeners2.ClickHandler
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.HomeActivity
import databinding.SignInBinding
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import qc.BaseFragment
import timber.log.Timber
import xf.SharedPrefsStorage

/**
 * Shown when no user is signed in, before the home screen: the backend host, the user's name and
 * password. The review account signs in against the host that the code names for it.
 */
class SignInFragment : BaseFragment<SignInBinding>(R.layout.fragment_sign_in) {

    val viewModel by lazy {
        val component = App.component(requireContext())
        SignInViewModel(component.sharedPrefsStorage, AuthRepository(component.sharedPrefsStorage, component.moshi))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = SignInBinding(view)
        binding.hostInput.setText(viewModel.storage.host)
        // The host typed in is the backend's base URL from then on.
        binding.hostInput.doAfterTextChanged { text ->
            val host = text.toString().trim()
            if (host.isNotEmpty()) viewModel.storage.host = if (host.endsWith("/")) host else "$host/"
        }
        viewModel.onSignedIn = { (requireActivity() as HomeActivity).start() }
        binding.signInButton.setOnClickListener(ClickHandler(29, this, binding))
    }
}

class SignInViewModel(val storage: SharedPrefsStorage, val authRepository: AuthRepository) : ViewModel() {

    /** Set once the user is signed in. */
    var onSignedIn: () -> Unit = {}

    val mainScheduler = AndroidSchedulers.mainThread()

    val disposables = CompositeDisposable()

    /** Fetches the backend's settings (the password rule among them), then signs in. */
    fun login(user: String, password: String, errorCallback: (Boolean, Int) -> Unit) {
        viewModelScope.launch {
            try {
                authRepository.fetchSettings().await()
                authRepository.login(user, password)
                onSignedIn()
            } catch (e: Exception) {
                Timber.e(e, "Sign-in failed")
                errorCallback(true, R.string.auth_sign_in_error)
            }
        }
    }

    override fun onCleared() = disposables.dispose()
}
