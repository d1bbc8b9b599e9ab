/*
 * Observes a stream of errors and shows each one's message as a short toast. requireContext throws
 * if the fragment is detached when an error arrives.
 */
package fc

import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

/**
 * Shows a screen's errors as toasts.
 */
class ErrorHandler(private val fragment: Fragment) : Observer<Throwable> {
    override fun onChanged(value: Throwable) {
        Toast.makeText(fragment.requireContext(), value.message, Toast.LENGTH_SHORT).show()
    }
}
