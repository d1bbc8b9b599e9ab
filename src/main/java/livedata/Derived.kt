package livedata

import androidx.lifecycle.LiveData
import androidx.lifecycle.distinctUntilChanged

/**
 * This LiveData's values, each passed on once when it differs from the one before.
 */
fun <T> LiveData<T>.derived(): LiveData<T> = distinctUntilChanged()
