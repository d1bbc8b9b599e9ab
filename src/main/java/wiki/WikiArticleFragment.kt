package wiki

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.quaranix.messenger.android.io.model.receive.AppResponse
import com.quaranix.messenger.android.io.persistence.data.WikiArticle
import options.OptionsBottomSheet
import state.LoadState

/** A wiki article; no screen of the app opens it (its "more options" menu reaches it through DispatchingListener kind 10). */
class WikiArticleFragment : Fragment() {
    val wikiViewModel: WikiViewModel by viewModels()
}

class WikiViewModel : ViewModel() {
    @JvmField
    val appState = MutableLiveData<LoadState<AppResponse>>()

    @JvmField
    val articleState = MutableLiveData<LoadState<WikiArticle>>()
}

class WikiArticleOptionsCallback(
    val fragment: WikiArticleFragment,
    val app: AppResponse,
    val article: WikiArticle
) : OptionsBottomSheet.Callback
