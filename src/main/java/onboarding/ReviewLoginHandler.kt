package onboarding

import com.quaranix.barmherzigebrueder.engage.android.R
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import kotlinx.coroutines.rx2.rxSingle

/**
 * Signs the review account in with [user] and [password] once its host's settings are in; then
 * the home screen starts, or the form shows the error through [errorCallback].
 */
class ReviewLoginHandler(
    val viewModel: SignInViewModel,
    private val errorCallback: (Boolean, Int) -> Unit,
    private val user: String,
    private val password: String,
) : Function<Any, SingleSource<Unit>> {

    override fun apply(settings: Any): Single<Unit> =
        rxSingle { viewModel.authRepository.login(user, password) }
            .observeOn(viewModel.mainScheduler)
            .doOnSuccess { viewModel.onSignedIn() }
            .doOnError { errorCallback(true, R.string.auth_sign_in_error) }
}
