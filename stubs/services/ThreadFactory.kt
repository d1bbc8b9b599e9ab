// Stand-in for the thread factory of concurrent.TaskExecutor's own pool (its library is unknown):
// numbered background threads.
@file:Suppress("ClassName", "PackageDirectoryMismatch")

package o

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

class c_2(private val owner: Any) : ThreadFactory {
    private val count = AtomicInteger()

    override fun newThread(task: Runnable) = Thread(task, "task-executor-${count.incrementAndGet()}").apply {
        isDaemon = true
    }
}
