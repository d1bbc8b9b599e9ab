/*
 * Uploads a background image in two steps. The gallery pick copies the chosen image into the cache
 * directory as IMAGE_FILE. The upload button (ClickHandler case 28) later sends that file with the
 * text through the view model. The file is the only state the two steps share: a new pick
 * overwrites it, and it is deleted only after a successful upload.
 */
package onboarding

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.listeners2.ClickHandler
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.App
import databinding.UploadBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.RequestBody
import qc.BaseFragment
import timber.log.Timber
import java.io.File

/**
 * Uploads a background image with its text: the image picked from the gallery is kept in the
 * cache directory until it is uploaded.
 */
class UploadFragment : BaseFragment<UploadBinding>(R.layout.fragment_upload) {

    /**
     * Built directly on first use from the app component's storage and Moshi, not through a view
     * model provider, so each fragment instance gets its own.
     */
    val viewModel by lazy {
        val component = App.component(requireContext())
        UploadViewModel(AuthRepository(component.sharedPrefsStorage, component.moshi))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = UploadBinding(view)
        binding.chooseImageButton.setOnClickListener {
            @Suppress("DEPRECATION")
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
        }
        binding.uploadButton.setOnClickListener(ClickHandler(28, this, binding))
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val uri = data?.data
        // Results of other requests, cancelled picks and picks without a URI go to the superclass
        // untouched.
        if (requestCode != PICK_IMAGE || resultCode != Activity.RESULT_OK || uri == null) {
            @Suppress("DEPRECATION")
            super.onActivityResult(requestCode, resultCode, data)
            return
        }
        // If the resolver gives no stream, nothing is copied and any earlier copy stays in place.
        requireContext().contentResolver.openInputStream(uri)?.use { input ->
            File(requireActivity().cacheDir, UploadViewModel.IMAGE_FILE).outputStream().use { input.copyTo(it) }
        }
    }

    companion object {
        /**
         * The request code that marks the gallery pick's result in onActivityResult.
         */
        const val PICK_IMAGE = 101
    }
}

class UploadViewModel(val authRepository: AuthRepository) : ViewModel() {

    /** Uploads the picked image in [cacheDir] with [text]; [callback] gets the message to show. */
    fun uploadBackgroundImage(text: String, cacheDir: File, callback: (Int) -> Unit) {
        viewModelScope.launch {
            try {
                val image = File(cacheDir, IMAGE_FILE)
                // The file is read on the IO dispatcher to keep disk work off the main thread. If
                // no image was picked, the read throws and the callback gets the error message.
                val bytes = withContext(Dispatchers.IO) { image.readBytes() }
                authRepository.api.uploadBackground(
                    authRepository.session.bearerToken(), text, RequestBody.create(MediaType.parse("image/*"), bytes)
                )
                // Deleted only after the upload call returns, so a failed upload keeps the image
                // for another try.
                image.delete()
                callback(R.string.auth_upload_success)
            } catch (e: Exception) {
                Timber.e(e, "Background image not uploaded")
                callback(R.string.auth_upload_error)
            }
        }
    }

    companion object {
        const val IMAGE_FILE = "background_image"
    }
}
