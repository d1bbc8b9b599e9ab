package detail

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import model.ContentItem
import options.OptionsBottomSheet
import state.LoadState

/** An item's detail screen; no screen of the app opens it (its "more options" menu reaches it through DispatchingListener). */
class ContentDetailFragment : Fragment() {
    val detailViewModel: DetailViewModel by viewModels()
}

class DetailViewModel : ViewModel() {
    @JvmField
    val itemState = MutableLiveData<LoadState<ContentItem>>()
}

class ContentOptionsCallback(val fragment: ContentDetailFragment, val item: ContentItem) : OptionsBottomSheet.Callback
