// Stand-in: the crash-report service's send task and its continuation (TaskCallable mode 21).
@file:Suppress("ClassName", "PackageDirectoryMismatch")

package ja

import java.util.concurrent.Executor

/** The send-reports task: its controller [L] and the task it continues [e]. */
class l_2(@JvmField val L: Any?, @JvmField val e: Any?)

/** The continuation run once collection is allowed; sending the reports can't be had here, it passes the result on. */
class e_2(@JvmField val kind: Int, @JvmField val owner: Any?, @JvmField val executor: Executor) {
    fun then(result: Any?): Any? = result
}
