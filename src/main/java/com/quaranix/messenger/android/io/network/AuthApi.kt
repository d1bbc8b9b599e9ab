/*
 * Retrofit calls that mix coroutines (login, uploadBackground) with RxJava Single (settings,
 * changePassword).
 */
package com.quaranix.messenger.android.io.network

import com.quaranix.messenger.android.io.model.send.ChangePasswordRequest
import io.reactivex.Single
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * The backend's sign-in, its settings, the signed-in user's password and background image.
 */
interface AuthApi {

    /**
     * The credentials go out as a JSON object of string pairs, and the answer is read back the
     * same way.
     */
    @POST("api/auth/login")
    suspend fun login(@Body credentials: Map<String, String>): Map<String, String>

    @GET("api/settings")
    fun settings(): Single<Map<String, String>>

    /**
     * The token is sent as given in the Authorization header. The Response wrapper lets the caller
     * read a non-2xx status without an error.
     */
    @PUT("api/users/me/password")
    fun changePassword(@Header("Authorization") token: String, @Body request: ChangePasswordRequest): Single<Response<Unit>>

    /**
     * Has no return value; a non-2xx answer throws HttpException.
     */
    @POST("api/users/me/background")
    suspend fun uploadBackground(@Header("Authorization") token: String, @Query("text") text: String, @Body image: RequestBody)
}
