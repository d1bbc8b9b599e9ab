package suppliers

/**
 * Supplies the error of a failed call.
 */
class ErrorSupplier(val error: Throwable) : () -> Throwable {
    override fun invoke() = error
}
