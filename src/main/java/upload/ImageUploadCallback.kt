package upload

import android.view.View
import androidx.fragment.app.Fragment
import databinding.UploadBinding

/**
 * Shows the outcome of a background image upload (a string resource) in the upload form. [id]
 * tells the call sites apart.
 */
class ImageUploadCallback(val id: Int, private val fragment: Fragment, private val binding: UploadBinding) : (Int) -> Unit {

    override fun invoke(message: Int) {
        fragment.activity?.runOnUiThread {
            binding.uploadStatus.visibility = View.VISIBLE
            binding.uploadStatus.setText(message)
        }
    }
}
