package onboarding

import com.quaranix.barmherzigebrueder.engage.android.R
import retrofit2.Response

/**
 * Shows the backend's answer to a password change through [errorCallback]: the change, or its
 * refusal (a wrong old password). [mode] 0 is the one answer it handles.
 */
class ChangePasswordResponseHandler(
    val viewModel: ChangePasswordViewModel,
    private val errorCallback: (Boolean, Int) -> Unit,
    val mode: Int,
) : (Response<*>) -> Unit {

    override fun invoke(response: Response<*>) {
        errorCallback(
            true,
            if (response.isSuccessful) R.string.auth_change_password_success else R.string.auth_change_password_refused_error
        )
    }
}
