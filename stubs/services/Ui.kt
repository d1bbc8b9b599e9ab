// Stand-ins for two helpers of the analytics service library: a non-empty check (TaskCallable
// mode 19) and the task wrapper of concurrent.TaskExecutor's wrapping mode.
@file:Suppress("ClassName", "PackageDirectoryMismatch")

package ui

object i_2 {
    @JvmStatic fun j(value: String?): String {
        require(!value.isNullOrEmpty()) { "Given String is empty or null" }
        return value
    }
}

/** Runs the wrapped task. */
class q_2(private val task: Runnable) : Runnable {
    override fun run() = task.run()
}
