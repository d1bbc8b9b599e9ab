/*
 * Status displays: two singletons, DynamicDisplay built anew each time, and two shared instances
 * exposed to Java as static fields.
 */
package statusview

/**
 * How a status shows, by [name].
 */
open class StatusDisplay(val name: String)

object PrimaryDisplay : StatusDisplay("primary")

object AlternateDisplay : StatusDisplay("alternate")

class DynamicDisplay : StatusDisplay("dynamic")

object SharedDisplays {
    @JvmField
    val standard = StatusDisplay("standard")

    @JvmField
    val fallback = StatusDisplay("fallback")
}
