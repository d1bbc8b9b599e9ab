package app.base

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.MediaStore
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.quaranix.messenger.android.App
import kotlinx.coroutines.CoroutineScope
import pc.Navigator
import java.io.File

/**
 * Base of the app's activities: fills their @Inject members, builds their view models with the
 * app's dependencies, runs coroutines while they live, and opens the pickers, the camera and the
 * microphone for them. Results come
 * back to onActivityResult with [PICK_IMAGE], [PICK_FILES] or [TAKE_PICTURE], and the microphone's
 * permission to onRequestPermissionsResult with [RECORD_AUDIO].
 */
abstract class BaseActivity(layoutId: Int = 0, @Suppress("UNUSED_PARAMETER") screenFlags: Int = 0) :
    AppCompatActivity(layoutId), CoroutineScope {

    override val coroutineContext get() = lifecycleScope.coroutineContext

    val navigator = Navigator { this }
    val appLockHandler = AppLockHandler()
    val navigationContext: Context get() = this

    override fun onCreate(savedInstanceState: Bundle?) {
        App.component(this).inject(this)
        super.onCreate(savedInstanceState)
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = App.component(this).viewModelFactory

    fun chooseFromGallery() {
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE)
    }

    fun chooseFromFiles(allowMultipleFiles: Boolean) {
        val intent = Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultipleFiles)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, PICK_FILES)
    }

    /**
     * The camera writes the picture into a new file in the app's cache.
     */
    fun takePicture() {
        val file = File(File(cacheDir, "pictures").apply { mkdirs() }, "picture-${System.currentTimeMillis()}.jpg")
        val output = FileProvider.getUriForFile(this, "$packageName.files", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, output)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        @Suppress("DEPRECATION")
        startActivityForResult(intent, TAKE_PICTURE)
    }

    fun startRecording() {
        ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.RECORD_AUDIO), RECORD_AUDIO)
    }

    companion object {
        const val PICK_IMAGE = 101
        const val PICK_FILES = 102
        const val TAKE_PICTURE = 103
        const val RECORD_AUDIO = 200
    }
}
