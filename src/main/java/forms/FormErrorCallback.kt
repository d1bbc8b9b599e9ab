package forms

import android.view.View
import androidx.fragment.app.Fragment
import databinding.ChangePasswordBinding
import databinding.SignInBinding

/**
 * Shows a form's message in its status view, or with false hides it. [id] names the form: 6 the
 * change-password form, 7 the sign-in form. Called from any thread; the view changes on the
 * fragment's UI thread.
 */
class FormErrorCallback(val id: Int, private val binding: Any, private val fragment: Fragment) : (Boolean, Int) -> Unit {

    override fun invoke(shown: Boolean, message: Int) {
        val status = when (id) {
            6 -> (binding as ChangePasswordBinding).changePasswordStatus
            else -> (binding as SignInBinding).signInError
        }
        fragment.activity?.runOnUiThread {
            status.visibility = if (shown) View.VISIBLE else View.GONE
            if (shown) status.setText(message)
        }
    }
}
