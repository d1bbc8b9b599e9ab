/*
 * Offers one shared holder whose log method writes debug messages through Timber.
 */
package logging

import timber.log.Timber

object AppLog {
    @JvmField
    val TREE = Tree()

    class Tree {
        fun log(message: String) = Timber.d(message)
    }
}
