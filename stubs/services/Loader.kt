// Stand-in for the loader library's background task (concurrent.TaskCallable mode 1): its
// started and cancelled flags, the loader whose load runs, and the delivery of the result.
@file:Suppress("ClassName", "PackageDirectoryMismatch")

package o6

import android.os.Handler
import android.os.Looper
import java.util.concurrent.atomic.AtomicBoolean

/** A loader's background load. */
fun interface BackgroundLoad {
    fun d(): Any?
}

open class a_2(@JvmField val Z: BackgroundLoad, private val onResult: (Any?) -> Unit) {
    @JvmField val X = AtomicBoolean()
    @JvmField val S = AtomicBoolean()

    /** Posts the result to the main thread. */
    fun a(result: Any?) {
        Handler(Looper.getMainLooper()).post { onResult(result) }
    }
}
