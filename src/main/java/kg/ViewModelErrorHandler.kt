package kg

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import timber.log.Timber

/**
 * Collects the errors of background work so that a screen can show them.
 */
class ViewModelErrorHandler {
    private val mutableErrors = MutableLiveData<Throwable>()
    val errors: LiveData<Throwable> = mutableErrors

    fun handle(error: Throwable) {
        Timber.e(error)
        mutableErrors.postValue(error)
    }
}
