// Stand-in for the small task library the crash-report service works with (a task, its completion
// source, a finished task); only the members concurrent.TaskCallable calls.
@file:Suppress("ClassName", "PackageDirectoryMismatch")

package ik

import java.util.concurrent.Executor

/** A task: done once it has a result. */
open class o_2 {
    @Volatile @JvmField var result: Any? = null
    @Volatile @JvmField var complete = false
}

/** A task that runs its continuations on their executors once it succeeds. */
class h_2 : o_2() {
    private val pending = ArrayList<() -> Unit>()

    fun j(executor: Executor, continuation: ja.e_2): o_2 {
        val next = o_2()
        val run = {
            executor.execute {
                next.result = continuation.then(result)
                next.complete = true
            }
        }
        synchronized(pending) { if (complete) null else pending.add(run) } ?: run()
        return next
    }

    fun succeed(value: Any?) {
        val runs = synchronized(pending) {
            result = value
            complete = true
            pending.toList().also { pending.clear() }
        }
        runs.forEach { it() }
    }
}

/** A task completion source. */
class i_2 {
    @JvmField val task = h_2()

    fun d(value: Any?): Boolean {
        if (task.complete) return false
        task.succeed(value)
        return true
    }
}
