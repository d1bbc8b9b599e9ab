package password

import androidx.lifecycle.ViewModel

/**
 * The view model of the password screen (fragment_password, app.binding.PasswordBinding). The
 * binding holds it; nothing reads it yet.
 */
class PasswordViewModel : ViewModel()
