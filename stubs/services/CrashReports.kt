// Stand-in for the crash-report service's internals that concurrent.TaskCallable (modes 21, 22 and
// above) reaches into; the service itself can't be had here. Only the members TaskCallable calls,
// doing their plain work on local files and a small task type.
@file:Suppress("ClassName", "PackageDirectoryMismatch")

package fm

import a0.c_2
import ik.i_2
import ik.o_2
import java.io.File
import java.util.concurrent.Executor

/** A holder of one value. */
class Holder(@JvmField val c: Any?)

/** The executor holder. */
class ExecutorHolder(@JvmField val a: Executor)

/** The crash controller: its report folders, the collection arbiter, and the unsent-reports task. */
class n_2(
    @JvmField val g: Holder,
    @JvmField val m: Holder,
    @JvmField val b: c_2,
    @JvmField val e: ExecutorHolder,
) {
    @JvmField val q = i_2()

    /** The controller calls made with a key and a flag. */
    @JvmField val calls = ArrayList<Pair<String, Boolean>>()

    companion object {
        /** Matches the cached crash-report files in the controller's folder. */
        @JvmField val r = oh.g0_2()

        @JvmStatic fun a(controller: n_2, key: String, flag: Boolean) {
            controller.calls.add(key to flag)
        }
    }
}

/** The step that runs after the reports are sent. */
class q_2(@JvmField val sent: MutableList<Any?> = ArrayList()) {
    companion object {
        @JvmStatic fun a(step: q_2, input: z0.d_2): o_2 {
            step.sent.add(input.value)
            return q0.e_2.h(input.value)
        }
    }
}
