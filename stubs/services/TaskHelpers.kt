// Stand-ins for the crash-report service's helpers called by concurrent.TaskCallable (a finished
// task, file lists, a continuation, a collection arbiter, a report file filter).
@file:Suppress("ClassName", "PackageDirectoryMismatch")

package q0

object e_2 {
    /** A task already finished with [value]. */
    @JvmStatic fun h(value: Any?): ik.o_2 = ik.o_2().apply { result = value; complete = true }
}
