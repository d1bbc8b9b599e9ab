package app.urls

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Passes a value on only when no newer one came within [millis].
 */
fun <T> LiveData<T>.debounced(millis: Long): LiveData<T> {
    val handler = Handler(Looper.getMainLooper())
    return MediatorLiveData<T>().also { result ->
        result.addSource(this) { value ->
            handler.removeCallbacksAndMessages(null)
            handler.postDelayed({ result.value = value }, millis)
        }
    }
}
