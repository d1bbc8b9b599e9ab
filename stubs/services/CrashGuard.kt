// Stand-in for the advertising SDK's crash guard: a class whose call failed once is not called again.
@file:Suppress("PackageDirectoryMismatch")

package safety

import android.util.Log

object CrashGuard {
    private val blocked = HashSet<Class<*>>()

    @JvmStatic fun isBlocked(type: Class<*>) = synchronized(blocked) { type in blocked }

    @JvmStatic fun handleFailure(type: Class<*>, error: Throwable) {
        synchronized(blocked) { blocked.add(type) }
        Log.w("CrashGuard", "Blocked ${type.name}", error)
    }
}
