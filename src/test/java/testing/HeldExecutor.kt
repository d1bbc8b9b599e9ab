package testing

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/**
 * Holds the tasks given to it until [release], then runs them, and those that follow, in order
 * on a thread of its own.
 */
class HeldExecutor : Executor {
    private val thread = Executors.newSingleThreadExecutor()
    private val held = ArrayList<Runnable>()
    private var released = false

    @Synchronized
    override fun execute(task: Runnable) {
        if (released) thread.execute(task) else held.add(task)
    }

    @Synchronized
    fun release() {
        released = true
        held.forEach(thread::execute)
        held.clear()
    }
}
