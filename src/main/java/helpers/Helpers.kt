package helpers

import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File

/** The request code of a picture taken for the comments screen (its CAMERA_PICTURE_REQUEST_CODE). */
const val CAMERA_PICTURE_REQUEST_CODE = 1012

/**
 * The media pick that a screen has under way: [pending] is set while the picker is open, until
 * its result comes back ([reset]) or the input is given up ([cancel]).
 */
class MediaPickerHelper {
    var pending = false
        private set

    /**
     * Opens the camera for [fragment]: the picture goes to a new file in the cache, and the result
     * comes back to the fragment under [CAMERA_PICTURE_REQUEST_CODE].
     */
    fun takePicture(fragment: Fragment) {
        val context = fragment.requireContext()
        val file = File(File(context.cacheDir, "pictures").apply { mkdirs() }, "picture-${System.currentTimeMillis()}.jpg")
        val output = FileProvider.getUriForFile(context, "${context.packageName}.files", file)
        pending = true
        @Suppress("DEPRECATION")
        fragment.startActivityForResult(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output).addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION),
            CAMERA_PICTURE_REQUEST_CODE,
        )
    }

    fun reset() {
        pending = false
    }

    fun cancel() {
        pending = false
    }
}

/** Given to the comment screens for their attachments (they call nothing on it). */
class AttachmentHelper

/** Given to the comment screens for the network state (they call nothing on it). */
class NetworkHelper
