@file:Suppress("ClassName")

package x8

/** A task to run (MappingFunction case 9). */
fun interface n0_2 {
    fun c()
}
