package qc

import androidx.lifecycle.Observer

/**
 * Hands [target] the values that aren't null.
 */
class LiveDataObserver<T>(private val target: Observer<T>) : Observer<T?> {
    override fun onChanged(value: T?) {
        if (value != null) target.onChanged(value)
    }
}
