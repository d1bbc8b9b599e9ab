// Stand-in: the input of the crash-report service's after-send step (TaskCallable modes 23 and up).
@file:Suppress("ClassName", "PackageDirectoryMismatch")

package z0

class d_2(@JvmField val value: Any?)
