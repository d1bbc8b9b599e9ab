package steps

import timber.log.Timber

/**
 * A step of the review account's sign-in that needs nothing but its input: [id] 8 passes the
 * fetched settings on, 9 logs the error that ended the sign-in.
 */
class StaticStep(val id: Int) : (Any) -> Any {

    override fun invoke(value: Any): Any = when (id) {
        8 -> value.also { Timber.d("Settings fetched for the review account") }
        else -> Timber.e(value as Throwable, "Review account not signed in")
    }
}
