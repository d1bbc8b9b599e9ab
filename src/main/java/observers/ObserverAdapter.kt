package observers

import androidx.lifecycle.Observer

/**
 * An observer that hands each value to [callback]; [kind] tells the app's observers apart.
 */
class ObserverAdapter<T>(val kind: Int, private val callback: (T) -> Unit) : Observer<T> {
    override fun onChanged(value: T) = callback(value)
}
