package profile

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.quaranix.barmherzigebrueder.engage.android.R
import com.quaranix.messenger.android.io.model.receive.ProfileResponse
import com.quaranix.messenger.android.io.network.ProfileApi
import kotlinx.coroutines.launch
import retrofit2.HttpException
import timber.log.Timber

/**
 * The profile of user [userId], fetched on creation, and changes of its state (follow). A failed
 * change posts its message to [error]: no permission where the server refuses it.
 */
class ContactViewModel(private val api: ProfileApi, userId: String) : ViewModel() {

    val profile = MutableLiveData<ProfileResponse>()
    val error = MutableLiveData<Int?>()

    init {
        viewModelScope.launch {
            try {
                profile.value = api.profile(userId)
            } catch (e: Exception) {
                Timber.e(e, "The profile could not be fetched")
                error.value = R.string.shared_something_went_wrong
            }
        }
    }

    /** Follows user [id] or, with [following] false, stops following. */
    fun updateState(id: String, following: Boolean) {
        viewModelScope.launch {
            try {
                profile.value = api.updateState(id, following)
            } catch (e: Exception) {
                Timber.e(e, "The state could not be changed")
                error.value = if ((e as? HttpException)?.code() == 403) R.string.shared_no_permission_subtitle
                else R.string.shared_something_went_wrong
            }
        }
    }
}
