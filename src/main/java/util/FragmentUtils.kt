package util

import android.content.res.Resources
import android.net.Uri
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.quaranix.barmherzigebrueder.engage.android.R
import model.UploadSource
import permissions.MEDIA_PERMISSIONS

/** These dp in pixels, on this device. */
fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).toInt()

/** Closes the keyboard that this fragment's view has open. */
fun Fragment.hideKeyboard() {
    val view = view ?: return
    view.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(view.windowToken, 0)
}

/** Tells why the media permission is needed and asks for it; the user picks again once it is given. */
fun Fragment.showPermissionRationale() {
    Toast.makeText(requireContext(), R.string.comments_media_permission_rationale, Toast.LENGTH_LONG).show()
    requestPermissions(MEDIA_PERMISSIONS, MEDIA_PERMISSION_REQUEST_CODE)
}

const val MEDIA_PERMISSION_REQUEST_CODE = 1014

/** The picked file at this Uri, to upload. */
fun Uri.toUploadSource() = UploadSource(this)
