package onboarding

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.feature.home.HomeActivity
import kotlinx.coroutines.launch
import qc.BaseFragment
import timber.log.Timber
import xf.SharedPrefsStorage

/**
 * Shown when no user is signed in, before the home screen: the backend host, the user's name and
 * password. The review account signs in against the host that the code names for it.
 */
class SignInFragment : BaseFragment<View>(R.layout.fragment_sign_in) {

    val viewModel by lazy {
        val component = App.component(requireContext())
        SignInViewModel(component.sharedPrefsStorage, AuthRepository(component.sharedPrefsStorage, component.moshi))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val hostInput = view.findViewById<EditText>(R.id.hostInput)
        val userNameInput = view.findViewById<EditText>(R.id.userNameInput)
        val passwordInput = view.findViewById<EditText>(R.id.passwordInput)
        val error = view.findViewById<TextView>(R.id.signInError)
        hostInput.setText(viewModel.storage.host)
        viewModel.onSignedIn = { (requireActivity() as HomeActivity).start() }
        val errorCallback = { shown: Boolean, message: Int ->
            error.visibility = if (shown) View.VISIBLE else View.GONE
            if (shown) error.setText(message)
        }
        view.findViewById<View>(R.id.signInButton).setOnClickListener {
            val host = hostInput.text.toString().trim()
            if (host.isNotEmpty()) viewModel.storage.host = if (host.endsWith("/")) host else "$host/"
            val userName = userNameInput.text.toString()
            val password = passwordInput.text.toString()
            errorCallback(false, 0)
            // The review account signs in against a fixed backend host.
            if (userName == "demo.account@example.com") {
                viewModel.storage.host = viewModel.storage.hostNamed("demo-backend.example")
            }
            viewModel.login(userName, password, errorCallback)
        }
    }
}

class SignInViewModel(val storage: SharedPrefsStorage, val authRepository: AuthRepository) : ViewModel() {

    /** Set once the user is signed in. */
    var onSignedIn: () -> Unit = {}

    /** Fetches the backend's settings (the password rule among them), then signs in. */
    fun login(user: String, password: String, errorCallback: (Boolean, Int) -> Unit) {
        viewModelScope.launch {
            try {
                authRepository.fetchSettings()
                authRepository.login(user, password)
                onSignedIn()
            } catch (e: Exception) {
                Timber.e(e, "Sign-in failed")
                errorCallback(true, R.string.auth_sign_in_error)
            }
        }
    }
}
