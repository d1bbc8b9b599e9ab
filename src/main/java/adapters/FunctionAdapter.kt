package adapters

import io.reactivex.functions.Consumer
import io.reactivex.functions.Function

/**
 * Hands a step of an Rx chain to [target]: as a Function (map) its result goes on, as a
 * Consumer (an error handler) it is dropped. [id] tells the call sites apart.
 */
class FunctionAdapter<T : Any, R : Any>(val id: Int, private val target: (T) -> R) : Function<T, R>, Consumer<T> {

    override fun apply(value: T): R = target(value)

    override fun accept(value: T) {
        target(value)
    }
}
