package callbacks

import io.reactivex.functions.Consumer

/** Hands each value of an Rx chain to [target]. [id] tells the call sites apart. */
class ConsumerAdapter<T>(val id: Int, private val target: (T) -> Unit) : Consumer<T> {

    override fun accept(value: T) = target(value)
}
