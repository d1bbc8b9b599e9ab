/*
 * Holds the views of three forms (password change, sign-in and upload), each looked up once from
 * the given root when its binding is constructed. Callers then read these fields instead of
 * searching the view tree again. A form shows its messages through its status text, and its button
 * starts the action.
 */
package databinding

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.quaranix.barmherzigebrueder.engage.android.R

/** The views of fragment_change_password. */
class ChangePasswordBinding(val root: View) {
    val oldPasswordInput: EditText = root.findViewById(R.id.oldPasswordInput)
    val newPasswordInput: EditText = root.findViewById(R.id.newPasswordInput)
    val repeatPasswordInput: EditText = root.findViewById(R.id.repeatPasswordInput)
    /**
     * FormErrorCallback shows or hides its messages here when its id is 6.
     */
    val changePasswordStatus: TextView = root.findViewById(R.id.changePasswordStatus)
    val changePasswordButton: Button = root.findViewById(R.id.changePasswordButton)
}

/** The views of fragment_sign_in. */
class SignInBinding(val root: View) {
    val hostInput: EditText = root.findViewById(R.id.hostInput)
    val userNameInput: EditText = root.findViewById(R.id.userNameInput)
    val passwordInput: EditText = root.findViewById(R.id.passwordInput)
    /**
     * FormErrorCallback writes here for any id other than 6.
     */
    val signInError: TextView = root.findViewById(R.id.signInError)
    val signInButton: Button = root.findViewById(R.id.signInButton)
}

/** The views of fragment_upload. */
class UploadBinding(val root: View) {
    val chooseImageButton: Button = root.findViewById(R.id.chooseImageButton)
    val textInput: EditText = root.findViewById(R.id.textInput)
    /**
     * The line where the upload form reports its progress or result.
     */
    val uploadStatus: TextView = root.findViewById(R.id.uploadStatus)
    val uploadButton: Button = root.findViewById(R.id.uploadButton)
}
