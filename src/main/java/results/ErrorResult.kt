package results

import reactive.AsyncResult
import suppliers.ErrorSupplier

/**
 * A failed call's result: its error, and [kind] of failure.
 */
class ErrorResult(val supplier: ErrorSupplier, val kind: Int) : AsyncResult(null)
