package onboarding

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest
import kotlinx.coroutines.launch
import qc.BaseFragment
import timber.log.Timber
import xf.SharedPrefsStorage

/**
 * Changes the signed-in user's password: the old one, the new one and the new one repeated. The
 * form's rules are checked in order and only the first failure shows; then the backend decides.
 */
class ChangePasswordFragment : BaseFragment<View>(R.layout.fragment_change_password) {

    val viewModel by lazy {
        val component = App.component(requireContext())
        ChangePasswordViewModel(component.sharedPrefsStorage, AuthRepository(component.sharedPrefsStorage, component.moshi))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val status = view.findViewById<TextView>(R.id.changePasswordStatus)
        // Shows the message, an error or the success, or with false hides it.
        val errorCallback = { shown: Boolean, message: Int ->
            status.visibility = if (shown) View.VISIBLE else View.GONE
            if (shown) status.setText(message)
        }
        view.findViewById<View>(R.id.changePasswordButton).setOnClickListener {
            val oldPassword = view.findViewById<EditText>(R.id.oldPasswordInput).text.toString()
            val newPassword = view.findViewById<EditText>(R.id.newPasswordInput).text.toString()
            val repeatedPassword = view.findViewById<EditText>(R.id.repeatPasswordInput).text.toString()
            // Checks run in order: the two new passwords match, the stored pattern, then that old
            // and new differ. Only the first failure is reported.
            if (newPassword != repeatedPassword) {
                errorCallback(true, R.string.auth_change_password_do_not_match_error)
            } else {
                val pattern = viewModel.storage.passwordPattern
                // Regex.matches needs the whole password to match; with no pattern stored there is no rule.
                if (pattern.isNotBlank() && !Regex(pattern).matches(newPassword)) {
                    errorCallback(true, R.string.auth_change_password_min_length_requirement_error)
                } else if (oldPassword == newPassword) {
                    errorCallback(true, R.string.auth_change_password_generic_error)
                } else {
                    errorCallback(false, 0)
                    viewModel.changePassword(oldPassword, newPassword, errorCallback)
                }
            }
        }
    }
}

class ChangePasswordViewModel(val storage: SharedPrefsStorage, val authRepository: AuthRepository) : ViewModel() {

    val loading = MutableLiveData(false)

    fun changePassword(oldPassword: String, newPassword: String, errorCallback: (Boolean, Int) -> Unit) {
        loading.value = true
        viewModelScope.launch {
            try {
                authRepository.api.changePassword(authRepository.session.bearerToken(), ChangePasswordRequest(oldPassword, newPassword))
                errorCallback(true, R.string.auth_change_password_success)
            } catch (e: Exception) {
                Timber.e(e, "Password not changed")
                errorCallback(true, R.string.auth_change_password_refused_error)
            } finally {
                loading.value = false
            }
        }
    }
}
