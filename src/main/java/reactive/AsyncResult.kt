package reactive

/**
 * The outcome of an asynchronous call: a value here; see results.ErrorResult for a failure.
 */
open class AsyncResult(val value: Any?) {
    companion object {
        @JvmStatic
        fun of(value: Any?) = AsyncResult(value)
    }
}
