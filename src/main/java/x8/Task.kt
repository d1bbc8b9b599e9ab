package x8

/** A task to run (MappingFunction case 9). */
fun interface Task {
    fun run()
}
