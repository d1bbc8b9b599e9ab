package onboarding

import com.quaranix.barmherzigebrueder.engage.android.R
import timber.log.Timber

/**
 * Updates the change-password view model as the backend call goes: [mode] 0 when the answer is in
 * (loading ends), 1 when it is done with on the main thread (the chain's result), 2 when the call
 * failed (loading ends and the form shows the error).
 */
class ChangePasswordStateUpdate(val viewModel: ChangePasswordViewModel, val mode: Int) : (Any) -> Unit {

    override fun invoke(value: Any) {
        when (mode) {
            0 -> viewModel.loading.postValue(false)
            1 -> Timber.d("Password change answered")
            else -> {
                Timber.e(value as Throwable, "Password not changed")
                viewModel.loading.postValue(false)
                viewModel.errorState.postValue(R.string.auth_change_password_refused_error)
            }
        }
    }
}
