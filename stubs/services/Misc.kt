// Stand-ins for small helpers of the crash-report service (TaskCallable modes 21 and above).
@file:Suppress("ClassName", "PackageDirectoryMismatch")

package a0

/** The data-collection arbiter: [i] is completed once collection is allowed. */
class c_2(@JvmField val i: Any? = ik.i_2())
