package holders

/**
 * Holds one value, possibly none yet.
 */
interface ValueHolder {
    fun getValue(): Any?
}
