package picker

import android.net.Uri
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** Picks media; no screen of the app opens it (its media pick reaches it through DispatchingListener kind 12). */
class MediaPickerFragment : Fragment() {
    val pickerViewModel: PickerViewModel by viewModels()
}

class PickerViewModel : ViewModel() {
    private val picked = MutableLiveData<List<Uri>>(emptyList())
    val media: LiveData<List<Uri>> = picked

    /** Adds [uri] to the picked media when [selected], else takes it out. */
    fun addMedia(selected: Boolean, uri: Uri) {
        val rest = picked.value.orEmpty() - uri
        picked.value = if (selected) rest + uri else rest
    }
}
