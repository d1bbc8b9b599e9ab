package app.remote

import retrofit2.HttpException
import retrofit2.Response

/**
 * A server response's result: its body when it succeeded, else its error.
 */
object ResponseResults {
    fun toResult(response: Response<*>): Any? = if (response.isSuccessful) response.body() else throw toException(response)

    fun toException(response: Response<*>): Throwable = HttpException(response)
}
